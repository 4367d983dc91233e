/*
 * Focusable, wrap-content popup holding a single copy button whose clicks go straight to the
 * caller's listener. It uses the Inform popup animation style.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belranix.shengsheng.R;

/**
 * 复制的弹出菜单
 */
public class CopyPopup extends PopupWindow {
    public CopyPopup(Context context, View.OnClickListener onClickListener) {
        super(context);
        View popupView = View.inflate(context, R.layout.popup_copy, null);
        Button btnCopy = (Button) popupView.findViewById(R.id.btnCopy);
        btnCopy.setOnClickListener(onClickListener);

        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus the transparent background drawable set below let the back key and outside
        // touches close the popup.
        setFocusable(true);
        setAnimationStyle(R.style.Animations_Popup_Inform);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
