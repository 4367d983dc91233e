/*
 * Dialog button handler that only dismisses its dialog, whichever button was pressed; the activity
 * it keeps is not read.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class AccountSafeDismissListener3 implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;

    AccountSafeDismissListener3(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
