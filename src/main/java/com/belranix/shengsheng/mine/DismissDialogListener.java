/*
 * Click handler that dismisses the dialog and leaves AccountSafeActivity as it was, with no
 * further action.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * dialog取消监听器
 *
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    DismissDialogListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
