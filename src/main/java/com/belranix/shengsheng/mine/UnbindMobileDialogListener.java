/*
 * Click handler that dismisses the dialog and requests SMS verification with the flag false. It is
 * the counterpart of BindMobileDialogListener, which passes true.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 确定后请求短信验证的dialog监听器
 *
 */
class UnbindMobileDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    UnbindMobileDialogListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
        activity.requestSmsVerify(2, false);
    }
}
