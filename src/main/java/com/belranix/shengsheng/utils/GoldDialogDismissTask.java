/*
 * Task that showGoldToast posts to fire after one second; it closes that dialog and prints any
 * failed dismiss instead of throwing it.
 */
package com.belranix.shengsheng.utils;

import android.app.Dialog;

final class GoldDialogDismissTask implements Runnable {
    final Dialog dialog;

    GoldDialogDismissTask(Dialog dialog) {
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
