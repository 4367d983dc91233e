/*
 * Cancel handler for the admin password dialog: it only dismisses the dialog and sends nothing to
 * the server.
 */
package com.belranix.shengsheng.forum.helper;

import android.content.DialogInterface;

/**
 * 密码弹窗取消
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final ForumManager manager;

    CancelClickListener(ForumManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
