/*
 * Handles a button of the expire dialog in PersonalCenterActivity. The activity's expireDialog
 * must hold the shown dialog by the time this button is clicked.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

/**
 * Cancel button of the expire dialog. It closes the activity's expireDialog field, not the passed
 * dialog.
 */
class ExpireDialogCancelListener implements DialogInterface.OnClickListener {

    final PersonalCenterActivity activity;

    ExpireDialogCancelListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.activity.expireDialog.dismiss();
    }
}
