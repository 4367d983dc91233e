package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

/**
 * Cancel button of the expire dialog. It closes the activity's expireDialog field, not the passed
 * dialog.
 */
class CancelDialogListener3 implements DialogInterface.OnClickListener {

    final PersonalCenterActivity activity;

    CancelDialogListener3(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.activity.expireDialog.dismiss();
    }
}
