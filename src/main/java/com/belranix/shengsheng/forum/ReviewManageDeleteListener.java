/*
 * Dialog button handler that dismisses the dialog, then calls presenter.bestPost with the
 * activity's postId and postInfo, read when the button is clicked.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewManageDeleteListener implements DialogInterface.OnClickListener {
    final ForumReviewManageActivity activity;

    ReviewManageDeleteListener(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.presenter.bestPost(activity.postId, activity.postInfo);
    }
}
