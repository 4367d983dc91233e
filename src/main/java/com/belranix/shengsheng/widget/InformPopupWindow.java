/*
 * Wrap-content popup holding the popup_inform layout, whose one button is wired to the caller's
 * click listener; the caller decides what the button does and when to show the popup.
 */
package com.belranix.shengsheng.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belranix.shengsheng.R;

public class InformPopupWindow extends PopupWindow {


    public InformPopupWindow(Context context, View.OnClickListener listener) {
        super(context);

        // 获取自定义布局文件popup_inform.xml的视图
        View popupView = View.inflate(context, R.layout.popup_inform, null);
        Button btnReply = (Button) popupView.findViewById(R.id.btnInform);
        btnReply.setOnClickListener(listener);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key and touch focus while shown.
        setFocusable(true);
        setAnimationStyle(R.style.Animations_Popup_Inform);
        // Color 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
