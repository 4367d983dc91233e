/*
 * Popup for confirming a data clear, built on BasePopupWindow. Its content comes from the
 * createContentView override.
 */
package com.belranix.shengsheng.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;

/**
 * 清除数据popup
 */
@SuppressLint("ViewConstructor")
public class ClearDataPopupWindow extends BasePopupWindow {

    public ClearDataPopupWindow(Activity context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected View createContentView(Activity context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root layout params in the XML are not applied.
        View pupView = inflater.inflate(R.layout.clear_data_popup_layout, null);
        Button btnExit = (Button) pupView.findViewById(R.id.btn_pup_clear_data);
        Button btnCancel = (Button) pupView.findViewById(R.id.btn_pup_clear_data_cancel);
        // The confirm and cancel buttons share the caller's one listener, so the caller tells them
        // apart by view id: btn_pup_clear_data or btn_pup_clear_data_cancel.
        btnExit.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        return pupView;
    }

}
