/*
 * Dialog button handler that asks the activity to reload through loadTicketInfo and then dismisses
 * the dialog. The load call comes before the dismiss.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {

    final AfterSaleDetailActivity activity;

    CancelDialogListener(AfterSaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.loadTicketInfo();
        dialogInterface.dismiss();
    }
}
