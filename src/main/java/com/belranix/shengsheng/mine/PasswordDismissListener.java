/*
 * Dialog button listener for the password screen whose only action on any button click is
 * dismissing the dialog.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 点击之后关闭对话框
 */
class PasswordDismissListener implements DialogInterface.OnClickListener {
    final PasswordActivity activity;
    PasswordDismissListener(PasswordActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
