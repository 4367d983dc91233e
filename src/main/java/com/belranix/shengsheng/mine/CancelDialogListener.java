/*
 * Click handler that only dismisses the dialog it is attached to and does nothing else to
 * AccountSafeActivity.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * dialog取消监听器
 *
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    CancelDialogListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
