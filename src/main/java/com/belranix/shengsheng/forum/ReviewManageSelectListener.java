/*
 * Dialog button handler that dismisses the dialog, then calls presenter.deletePost with only the
 * activity's current postId; postInfo is not passed.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewManageSelectListener implements DialogInterface.OnClickListener {
    final ForumReviewManageActivity activity;

    ReviewManageSelectListener(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.presenter.deletePost(activity.postId);
    }
}
