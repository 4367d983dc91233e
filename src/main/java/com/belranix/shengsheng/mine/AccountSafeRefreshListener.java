/*
 * Dismisses the dialog, then hands off to AccountSafeActivity.startSetPasswordActivity, so
 * confirming this dialog moves on to the set-password flow.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class AccountSafeRefreshListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    AccountSafeRefreshListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startSetPasswordActivity();
    }
}
