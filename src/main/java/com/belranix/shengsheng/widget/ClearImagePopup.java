/*
 * Popup offering a clear-image action and a cancel action. The base class receives the activity
 * and listener, and createContentView builds the popup's view from them. Both buttons report to
 * the same caller listener.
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
 * Desc: 清除图片提示popup
 */
@SuppressLint("ViewConstructor")
public class ClearImagePopup extends BasePopupWindow {
    public ClearImagePopup(Activity activity, View.OnClickListener listener) {
        super(activity, listener);
    }

    @Override
    protected View createContentView(Activity activity, View.OnClickListener listener) {
        // The layout is inflated with a null parent, so no parent supplies layout params for the
        // root. Width and height are left to the popup base class.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.clear_image_popup_layout, null);
        Button btnClear = (Button) view.findViewById(R.id.btn_pup_clear_image);
        Button btnCancel = (Button) view.findViewById(R.id.btn_pup_clear_image_cacel);
        // Clear and cancel share one listener, so the caller must tell them apart by v.getId().
        btnClear.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        return view;
    }
}
