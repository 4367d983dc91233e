/*
 * Dialog button handler that only dismisses the dialog. The stored detail activity is kept but
 * never read in onClick.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final CodOrdersDetailActivity activity;

    DismissDialogListener(CodOrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
