/*
 * Dismisses the gift dialog when a touch lands above its main layout, by comparing the event's y
 * with the layout's top in window coordinates.
 */
package com.belranix.shengsheng.forum.view;

import android.view.MotionEvent;
import android.view.View;

class GiftDialogTouchListener implements View.OnTouchListener {

    final ForumGiftDialog dialog;

    GiftDialogTouchListener(ForumGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int[] location = new int[2];
        dialog.mainLayout.getLocationInWindow(location);
        if (event.getY() < location[1]) {
            dialog.dismiss();
        }
        // Returning false leaves the touch unconsumed, so normal touch handling still runs.
        return false;
    }

}
