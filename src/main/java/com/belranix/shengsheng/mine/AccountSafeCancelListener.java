/*
 * Dialog button handler for AccountSafeActivity dialogs whose only action is dismissing the dialog
 * it was clicked in, leaving the screen state untouched.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class AccountSafeCancelListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    AccountSafeCancelListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
