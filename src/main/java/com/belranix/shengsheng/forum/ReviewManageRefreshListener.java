/*
 * Dialog button handler that dismisses the dialog, hides the move menu, then calls
 * presenter.movePost with the activity's postId and the categoryId it holds at click time.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewManageRefreshListener implements DialogInterface.OnClickListener {
    final ForumReviewManageActivity activity;

    ReviewManageRefreshListener(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.hideMoveMenu();
        activity.presenter.movePost(activity.postId, activity.categoryId);
    }
}
