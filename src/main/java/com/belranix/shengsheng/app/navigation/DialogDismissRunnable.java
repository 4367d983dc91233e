/*
 * Runnable that dismisses the given Dialog when run, catching and printing any exception from
 * dismiss so the thread that runs it does not fail.
 */
package com.belranix.shengsheng.app.navigation;

import android.app.Dialog;

/**
 * Dismisses the dialog, ignoring any error.
 */
class DialogDismissRunnable implements Runnable {

    private final ForumHomeFragment fragment;
    private final Dialog dialog;

    DialogDismissRunnable(ForumHomeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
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
