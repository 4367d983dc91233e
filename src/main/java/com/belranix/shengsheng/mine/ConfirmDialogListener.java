/*
 * Click handler whose whole effect is closing the dialog; nothing on AccountSafeActivity is
 * changed by the click.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * dialog关闭监听器
 *
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    ConfirmDialogListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
