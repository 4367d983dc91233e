/*
 * A dialog button handler whose click only dismisses the dialog. The stored activity reference is
 * never read in onClick.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

/**
 * "否" on the discard dialog: the user stays on the page and keeps writing.
 */
class ContinuePostClickListener implements DialogInterface.OnClickListener {

    final ForumCreateActivity activity;

    ContinuePostClickListener(ForumCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing leaves the activity and the content already entered as they are.
        dialog.dismiss();
    }
}
