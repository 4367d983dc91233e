/*
 * Dialog button handler for the account-safety screen: a click dismisses the dialog and then asks
 * the activity to open its set-password screen.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class AccountSafeDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    AccountSafeDialogListener(AccountSafeActivity accountSafeActivity) {
        this.activity = accountSafeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startSetPasswordActivity();
    }
}
