/*
 * Dialog button listener for the password screen that dismisses the dialog and then finishes
 * PasswordActivity, closing the screen.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 点击之后关闭对话框并退出Activity
 */
class PasswordFinishListener implements DialogInterface.OnClickListener {
    final PasswordActivity activity;
    PasswordFinishListener(PasswordActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
