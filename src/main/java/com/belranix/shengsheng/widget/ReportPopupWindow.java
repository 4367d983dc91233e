/*
 * Small wrap-size popup offering report and delete actions. Both are wired to one caller-supplied
 * listener that must tell them apart by id, btnReport or btnDel. It is focusable and has a
 * transparent background drawable.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belranix.shengsheng.R;

/**
 * 举报PopupWindow
 */
public class ReportPopupWindow extends PopupWindow {
    TextView deleteButton;

    TextView reportButton;

    public ReportPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        View pupView = android.view.View.inflate(context, R.layout.popup_del_and_report, null);
        reportButton = (TextView) pupView.findViewById(R.id.btnReport);
        deleteButton = (TextView) pupView.findViewById(R.id.btnDel);
        reportButton.setOnClickListener(listener);
        deleteButton.setOnClickListener(listener);

        setContentView(pupView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.Animations_Popup_Inform);
        // Setting a background drawable lets the focusable popup close on touches outside it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Takes a View visibility constant such as View.GONE; it changes only the delete button, and
     * the report button is left as it is.
     */
    public void setDeleteVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }
}
