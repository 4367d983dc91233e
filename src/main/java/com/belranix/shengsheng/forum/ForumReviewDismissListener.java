/*
 * Dialog button handler for the review screen that only dismisses the dialog and starts no other
 * action on the activity.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ForumReviewDismissListener implements DialogInterface.OnClickListener {
    final ForumReviewActivity activity;

    ForumReviewDismissListener(ForumReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
