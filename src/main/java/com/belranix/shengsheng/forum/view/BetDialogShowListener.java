/*
 * Listens for the bet dialog being shown and, 150 ms later, posts FocusInputRunnable, which
 * focuses the coin input and opens the keyboard.
 */
package com.belranix.shengsheng.forum.view;

import android.content.DialogInterface;
import android.os.Handler;

class BetDialogShowListener implements DialogInterface.OnShowListener {

    final BetDialog owner;

    BetDialogShowListener(BetDialog betDialog) {
        owner = betDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        new Handler().postDelayed(new FocusInputRunnable(this), 150);
    }

}
