/*
 * Confirm handler for unbinding an account. It dismisses the dialog and starts the activity's
 * security check for the platform passed in at construction.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 帐号解绑确定dialog监听器
 *
 */
class UnbindDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;
    final String platform;

    UnbindDialogListener(AccountSafeActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
        activity.requestSecurityCheck(platform);
    }
}
