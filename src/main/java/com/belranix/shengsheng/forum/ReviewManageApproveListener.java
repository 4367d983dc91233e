package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewManageApproveListener implements DialogInterface.OnClickListener {
    final ForumReviewManageActivity activity;

    ReviewManageApproveListener(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog closes before topPost; the activity's current postId and postInfo are
        // read on click.
        activity.presenter.topPost(activity.postId, activity.postInfo);
    }
}
