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
 * 选择照片popupWindow
 */
@SuppressLint("ViewConstructor")
public class PhotoAddPopupWindow extends BasePopupWindow {

    /**
     * Lint's ViewConstructor check is silenced because this (Activity, listener) constructor is
     * the only one.
     */
    public PhotoAddPopupWindow(Activity context, View.OnClickListener listener) {
        super(context, listener);
    }

    @Override
    protected View createContentView(Activity context, View.OnClickListener listener) {
        // Inflated with a null root, so layout_ attributes on the XML root are ignored.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pupView = inflater.inflate(R.layout.photo_add_popupwindow, null);

        Button btnCoverFromAlbum = (Button) pupView.findViewById(R.id.btn_photo_select);
        Button btnCoverFromCamera = (Button) pupView.findViewById(R.id.btn_photo_camera);
        Button btnCancel = (Button) pupView.findViewById(R.id.btn_photo_add_cancel);

        // Album, camera and cancel all go to the caller's listener, which must tell them apart by
        // view id.
        btnCoverFromAlbum.setOnClickListener(listener);
        btnCoverFromCamera.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        return pupView;
    }
}
