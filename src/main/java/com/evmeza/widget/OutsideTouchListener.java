/*
 * Touch listener on a popup's content view that dismisses the popup when a press lands above the
 * top of the R.id.pop_layout child.
 */
package com.evmeza.widget;

import android.view.MotionEvent;
import android.view.View;

import com.belranix.shengsheng.R;

class OutsideTouchListener implements View.OnTouchListener {

    final BasePopupWindow popup;
    final View contentView;

    OutsideTouchListener(BasePopupWindow basePopupWindow, View view) {
        popup = basePopupWindow;
        contentView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean b = false;
        // getY is relative to the touched view and getTop to pop_layout's parent, so the
        // comparison lines up when pop_layout sits directly in contentView.
        int height = contentView.findViewById(R.id.pop_layout).getTop();
        int h = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 点在弹出内容上方时关闭
            if (h < height) {
                popup.dismiss();
            }
            // Every press is consumed; other actions return false.
            b = true;
        }
        return b;

    }

}
