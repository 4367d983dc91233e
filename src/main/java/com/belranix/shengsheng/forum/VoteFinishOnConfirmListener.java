/*
 * Dialog button handler that dismisses the dialog and then calls finish on the create-vote
 * activity, closing that screen.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class VoteFinishOnConfirmListener implements DialogInterface.OnClickListener {

    final ForumCreateVoteActivity activity;

    VoteFinishOnConfirmListener(ForumCreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
