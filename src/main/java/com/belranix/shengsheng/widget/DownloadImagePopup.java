/*
 * Popup offering a download-image action and a cancel action. Its view is built in
 * createContentView, and both buttons forward clicks to the one listener passed in.
 */
package com.belranix.shengsheng.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.evmeza.widget.BasePopupWindow;
import com.belranix.shengsheng.R;

/**
 * Desc: 下载图片按钮的浮框
 */
public class DownloadImagePopup extends BasePopupWindow {


    public DownloadImagePopup(Activity activity, View.OnClickListener listener) {
        super(activity, listener);
    }

    @Override
    protected View createContentView(Activity activity, View.OnClickListener listener) {
        // LayoutInflater.from is used with a null parent, so the root's layout params come from no
        // parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_dowmload_img, null);
        Button btnDownload = (Button) view.findViewById(R.id.btn_pup_download);
        btnDownload.setOnClickListener(listener);
        Button btnCancel = (Button) view.findViewById(R.id.btn_pup_download_cancel);
        // Download and cancel share the listener, so the caller distinguishes them by view id.
        btnCancel.setOnClickListener(listener);
        return view;
    }
}
