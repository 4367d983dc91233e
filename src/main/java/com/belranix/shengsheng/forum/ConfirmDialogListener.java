/*
 * Handles the confirm button of the activity's expire dialog: it closes that dialog first, then
 * starts password verification on PersonalCenterActivity.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final PersonalCenterActivity activity;

    ConfirmDialogListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.expireDialog.dismiss();
        this.activity.verifyExpirePassword();
    }
}
