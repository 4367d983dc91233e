/*
 * Closes the clicked dialog and finishes the owning CommonDialogActivity whichever button was
 * pressed; overridePendingTransition(0, 0) right after finish() suppresses the exit animation.
 */
package com.belranix.shengsheng.pub;

import android.content.DialogInterface;

class CommonDialogFinishListener implements DialogInterface.OnClickListener {

    final CommonDialogActivity activity;

    CommonDialogFinishListener(CommonDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
