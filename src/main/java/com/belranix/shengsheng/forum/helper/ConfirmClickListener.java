/*
 * Confirm handler for the admin password dialog: it dismisses the dialog, then has ForumManager
 * submit whatever password the edit field holds.
 */
package com.belranix.shengsheng.forum.helper;

import android.content.DialogInterface;

/**
 * 密码确认
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ForumManager manager;

    ConfirmClickListener(ForumManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        manager.submitPassword();
    }
}
