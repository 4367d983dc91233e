/*
 * Dialog button listener for the developer mode screen that dismisses the clicked dialog whichever
 * button was pressed.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 点击对话框按钮的时候自动关闭对话框
 */
class DeveloperModeDismissListener implements DialogInterface.OnClickListener{
    final DeveloperModeActivity activity;
    DeveloperModeDismissListener(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
