/*
 * Starts the post submission from a confirm dialog by calling submitPost on the creation screen,
 * then closes the dialog; submission is started before dismissal.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    
    final ForumCreateActivity activity;

    ConfirmClickListener(ForumCreateActivity forumCreateActivity) {
        this.activity = forumCreateActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.submitPost();
        dialogInterface.dismiss();
    }

}
