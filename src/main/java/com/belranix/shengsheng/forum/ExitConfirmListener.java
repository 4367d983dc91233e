/*
 * Confirms leaving the post creation screen: closes the dialog, cancels the photo uploader, then
 * finishes the activity.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    
   final ForumCreateActivity activity;

    ExitConfirmListener(ForumCreateActivity forumCreateActivity) {
        this.activity = forumCreateActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Cancelling comes before finish, while the activity and its uploader are still live.
        this.activity.photoUploader.cancel();
        this.activity.finish();
    }

}
