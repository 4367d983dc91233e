/*
 * Delayed task that dismisses the alpha-style dialog from showAlphaToast, printing a failed
 * dismiss instead of throwing it.
 */
package com.belranix.shengsheng.utils;

import android.app.Dialog;

final class AlphaDialogDismissTask implements Runnable {
    final Dialog dialog;

    AlphaDialogDismissTask(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
