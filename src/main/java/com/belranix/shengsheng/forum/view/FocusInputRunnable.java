/*
 * Runs after the bet dialog is shown. It reaches the dialog through the show listener, moves focus
 * to the coin input and opens the soft keyboard for it.
 */
package com.belranix.shengsheng.forum.view;

import cn.evterix.lib.utils.ViewUtils;

class FocusInputRunnable implements Runnable {

    final BetDialogShowListener owner;

    FocusInputRunnable(BetDialogShowListener betDialogShowListener) {
        owner = betDialogShowListener;
    }

    @Override
    public void run() {
        owner.owner.inputField.requestFocus();
        ViewUtils.showKeyboard(owner.owner.activity, owner.owner.inputField);
    }

}
