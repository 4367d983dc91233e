/*
 * Closes the dialog on click and changes nothing else on the creation screen; this handler never
 * reads the stored activity.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    
    final ForumCreateActivity activity;

    CancelClickListener(ForumCreateActivity forumCreateActivity) {
        this.activity = forumCreateActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
