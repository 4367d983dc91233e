/*
 * Cancel button of another PersonalCenterActivity dialog. Like SpeakingDialogCancelListener, it
 * closes the dialog passed in rather than an activity field.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class WarningAgainDialogCancelListener implements DialogInterface.OnClickListener {

    final PersonalCenterActivity activity;

    WarningAgainDialogCancelListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and does nothing else.
        dialog.dismiss();
    }
}
