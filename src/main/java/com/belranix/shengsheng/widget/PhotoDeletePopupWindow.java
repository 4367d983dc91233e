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
 * 删除照片popupWindow
 */
@SuppressLint("ViewConstructor")
public class PhotoDeletePopupWindow extends BasePopupWindow {

    /**
     * Lint's ViewConstructor check is silenced because only this (Activity, listener) constructor
     * exists.
     */
    public PhotoDeletePopupWindow(Activity context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected View createContentView(Activity context, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null root means the layout_ attributes on the XML root are ignored.
        View pupView = inflater.inflate(R.layout.photo_del_popupwindow, null);
        Button photoDelete = (Button) pupView.findViewById(R.id.btn_photo_del);
        Button btnCancel = (Button) pupView.findViewById(R.id.btn_cancel);
        // Delete and cancel share the caller's listener, told apart by btn_photo_del and
        // btn_cancel.
        photoDelete.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        return pupView;
    }
}
