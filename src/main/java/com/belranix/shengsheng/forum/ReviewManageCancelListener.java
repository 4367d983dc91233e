/*
 * Dialog button handler that only dismisses the dialog, leaving the activity and its presenter
 * untouched.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ReviewManageCancelListener implements DialogInterface.OnClickListener {
    final ForumReviewManageActivity activity;

    ReviewManageCancelListener(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
