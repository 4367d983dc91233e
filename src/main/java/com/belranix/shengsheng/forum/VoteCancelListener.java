/*
 * Dialog button handler on the create-vote screen that only dismisses the dialog; onClick never
 * uses the activity reference.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class VoteCancelListener implements DialogInterface.OnClickListener {

    final ForumCreateVoteActivity activity;

    VoteCancelListener(ForumCreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
