/*
 * Click handler that simply dismisses its dialog; the click makes no other change to
 * AccountSafeActivity.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * dialog取消监听器
 *
 */
class KeepDialogListener implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    KeepDialogListener(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
