/*
 * Dialog button handler that calls checkAndPublish on the create-vote activity and then dismisses
 * the dialog.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class VoteResetDialogListener implements DialogInterface.OnClickListener {

    final ForumCreateVoteActivity activity;

    VoteResetDialogListener(ForumCreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkAndPublish();
        dialog.dismiss();
    }
}
