package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

/**
 * Dismiss handler for a creation-screen dialog: it only closes the dialog, leaving the post, the
 * uploads and the screen untouched.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    final ForumCreateActivity activity;

    DismissClickListener(ForumCreateActivity forumCreateActivity) {
        this.activity = forumCreateActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
