/*
 * On this button AccountManager.logout runs before the dialog is dismissed, so cancelling from
 * VerifyCodeActivity ends the current login session; the activity itself stays open.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AccountManager;

class VerifyCodeCancelListener implements DialogInterface.OnClickListener {
    final VerifyCodeActivity activity;

    VerifyCodeCancelListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager.logout();
        dialog.dismiss();
    }
}
