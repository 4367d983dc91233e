/*
 * Dialog button listener of ForumCreateActivity that retries a failed publish.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

/**
 * "重新发布" on the publish error dialog: closes it and submits the post again.
 */
class RepostClickListener implements DialogInterface.OnClickListener {

    final ForumCreateActivity activity;

    RepostClickListener(ForumCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before submitPost runs, so it is gone before the retry starts.
        dialog.dismiss();
        activity.submitPost();
    }
}
