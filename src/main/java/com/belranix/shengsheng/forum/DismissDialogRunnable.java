/*
 * Deferred task that closes a dialog only while the activity is not finishing and the dialog is
 * still shown, so a late run does nothing.
 */
package com.belranix.shengsheng.forum;

import android.app.Dialog;

class DismissDialogRunnable implements Runnable {
    final Dialog dialog;
    final PunchOutDetailActivity activity;

    DismissDialogRunnable(PunchOutDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing() && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
