/*
 * Click handler that closes the dialog and asks AccountSafeActivity for an SMS verification.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 确定后请求短信验证的dialog监听器
 *
 */
class BindMobileDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    BindMobileDialogListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
        // This is the same call UnbindMobileDialogListener makes, except that the flag here is
        // true.
        activity.requestSmsVerify(2, true);
    }
}
