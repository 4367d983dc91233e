/*
 * Dialog button handler for BuyTouchCardActivity: it closes the dialog and then starts
 * AccountSafeActivity from the buying screen, which is not finished and stays beneath it.
 */
package com.belranix.shengsheng.cod;

import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.mine.AccountSafeActivity;

class BuyTouchCardOpenSafeDialogListener implements DialogInterface.OnClickListener {

    final BuyTouchCardActivity activity;

    BuyTouchCardOpenSafeDialogListener(BuyTouchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, AccountSafeActivity.class);
        activity.startActivity(intent);
    }
}
