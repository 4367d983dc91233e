/*
 * Touch handler on the report popup's root view. It closes the popup when a press lands above the
 * pop_layout panel, in the transparent part of the full-width window.
 */
package com.belranix.shengsheng.widget;

import android.view.MotionEvent;
import android.view.View;

import com.belranix.shengsheng.R;

class PopupTouchDismissListener implements View.OnTouchListener {
    final PersonalCenterInformPopupWindow popup;
    final View contentView;

    PopupTouchDismissListener(PersonalCenterInformPopupWindow popup, View contentView) {
        this.popup = popup;
        this.contentView = contentView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View ll = contentView.findViewById(R.id.pop_layout);
        int top = ll.getTop();
        int y = (int) event.getY();
        boolean isHandler = false;
        // Every ACTION_DOWN is consumed, whether inside or above the panel, and other actions
        // return false. For example, with the panel top at 400 px, a press at y = 120 dismisses.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (y < top) {
                popup.dismiss();
            }
            isHandler = true;
        }
        if (isHandler)
            return true;
        else
            return false;
    }
}
