/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;

class BuyTouchCardDismissDialogListener implements DialogInterface.OnClickListener {


    final BuyTouchCardActivity activity;

    BuyTouchCardDismissDialogListener(BuyTouchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
