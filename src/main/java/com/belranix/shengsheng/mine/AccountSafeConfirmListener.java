/*
 * Dismisses the dialog and then calls AccountSafeActivity.requestSmsVerify with 0 and false, so
 * confirming this dialog is what starts the SMS verification step.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class AccountSafeConfirmListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    AccountSafeConfirmListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestSmsVerify(0, false);
    }
}
