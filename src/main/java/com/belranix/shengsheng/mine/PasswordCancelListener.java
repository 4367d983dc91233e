/*
 * Dialog button listener for the password screen that only dismisses the clicked dialog, whichever
 * button was pressed.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class PasswordCancelListener implements DialogInterface.OnClickListener {

    final PasswordActivity activity;

    PasswordCancelListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
