/*
 * Dialog button handler on the review screen that closes the dialog and then calls the activity's
 * reportPost.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewCloseDialogListener implements DialogInterface.OnClickListener {


    ForumReviewActivity activity;

    ReviewCloseDialogListener(ForumReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.reportPost();
    }
}
