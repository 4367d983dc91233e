/*
 * A dialog button handler whose click only dismisses the dialog, leaving ForumCreateActivity
 * unchanged. The stored activity reference is never read.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

/**
 * "我知道了" on the publish error dialog: only closes it.
 */
class ErrorDialogCloseListener implements DialogInterface.OnClickListener {

    final ForumCreateActivity activity;

    ErrorDialogCloseListener(ForumCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
