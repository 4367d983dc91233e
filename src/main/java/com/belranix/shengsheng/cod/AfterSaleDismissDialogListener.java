/*
 * Dialog click listener for AfterSaleDetailActivity. It closes the dialog it is attached to, and
 * the stored activity reference is not read.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class AfterSaleDismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final AfterSaleDetailActivity activity;

    AfterSaleDismissDialogListener(AfterSaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only closes the dialog, whichever button was pressed.
        dialogInterface.dismiss();
    }
}
