package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewManageRejectListener implements DialogInterface.OnClickListener {
    final ForumReviewManageActivity activity;

    ReviewManageRejectListener(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog closes before recommendPost; postId and postInfo are read when clicked.
        activity.presenter.recommendPost(activity.postId, activity.postInfo);
    }
}
