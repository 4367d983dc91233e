/*
 * Key listener for the gift dialog that consumes Back presses.
 */
package com.belranix.shengsheng.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LiveGiftDialog owner;

    BackKeyListener(LiveGiftDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the event, and that covers
        // both the down and the up event of a single press, since neither repeats.
        return (keyCode == 4) && (event.getRepeatCount() == 0);
    }
}
