/*
 * Dialog key listener that ends the hosting StartLiveActivity when BACK reaches the dialog. It
 * consumes that key and lets every other key pass through unhandled.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * a key listener that listenes to BACK key only
 */
class BackKeyListener implements DialogInterface.OnKeyListener {

    final StartLiveActivity activity;

    BackKeyListener(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks BACK as consumed, so the dialog does not also run its own cancel
        // handling for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.finish();
            return true;
        } else {
            return false;
        }
    }
}
