/*
 * Dialog button handler for CompleteInfoActivity that only dismisses the dialog; the stored
 * activity reference is not used.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class CompleteInfoDismissListener implements DialogInterface.OnClickListener {

    final CompleteInfoActivity activity;

    CompleteInfoDismissListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
