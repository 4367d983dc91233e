/*
 * Confirm handler that closes the current dialog and then opens the warning dialog.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ResetDialogConfirmListener implements DialogInterface.OnClickListener {

    final PersonalCenterActivity activity;

    ResetDialogConfirmListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The current dialog is dismissed first, so the warning dialog is not stacked on top of
        // it.
        dialog.dismiss();
        activity.showWarningDialog();
    }
}
