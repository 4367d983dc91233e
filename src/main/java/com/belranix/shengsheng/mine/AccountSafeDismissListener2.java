/*
 * Dialog button listener for the account safety screen whose only action, on any button, is to
 * dismiss the clicked dialog.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class AccountSafeDismissListener2 implements DialogInterface.OnClickListener {
    final AccountSafeActivity activity;
    AccountSafeDismissListener2(AccountSafeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
