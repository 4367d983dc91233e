/*
 * Dialog button handler on the review screen that closes the dialog and then finishes
 * ForumReviewActivity.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewFinishDialogListener implements DialogInterface.OnClickListener {

    ForumReviewActivity activity;

    ReviewFinishDialogListener(ForumReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
