/*
 * Dialog button handler that dismisses the dialog, then calls presenter.ballPost with the
 * activity's postId and postInfo as they are at click time.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewManageBlockListener implements DialogInterface.OnClickListener {
    final ForumReviewManageActivity activity;

    ReviewManageBlockListener(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.presenter.ballPost(activity.postId, activity.postInfo);
    }
}
