/*
 * Dialog button handler whose only action is dismissing the dialog, leaving the activity's screen
 * and data as they were.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener {

    final AfterSaleDetailActivity activity;

    CloseDialogListener(AfterSaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
