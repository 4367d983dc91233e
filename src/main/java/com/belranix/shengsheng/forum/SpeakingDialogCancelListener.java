/*
 * Cancel button of a dialog in PersonalCenterActivity. Unlike ExpireDialogCancelListener, it
 * dismisses the dialog passed in rather than an activity field.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class SpeakingDialogCancelListener implements DialogInterface.OnClickListener {

    final PersonalCenterActivity activity;

    SpeakingDialogCancelListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and does nothing else.
        dialog.dismiss();
    }
}
