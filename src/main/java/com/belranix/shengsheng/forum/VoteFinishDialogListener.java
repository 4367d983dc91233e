/*
 * Dialog button handler that dismisses the dialog first and then finishes the create-vote
 * activity, closing the screen.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class VoteFinishDialogListener implements DialogInterface.OnClickListener {

    final ForumCreateVoteActivity activity;

    VoteFinishDialogListener(ForumCreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
