/*
 * Dialog button handler that dismisses the dialog and finishes its CommonDialogActivity; passing
 * 0, 0 to overridePendingTransition after finish() turns off the closing animation.
 */
package com.belranix.shengsheng.pub;

import android.content.DialogInterface;

class CommonDialogDismissListener implements DialogInterface.OnClickListener{

    final CommonDialogActivity activity;

    CommonDialogDismissListener(CommonDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
