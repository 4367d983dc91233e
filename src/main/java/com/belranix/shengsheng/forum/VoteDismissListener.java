/*
 * Dialog button handler on the create-vote screen that only dismisses the dialog; the activity
 * field is never used by onClick.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class VoteDismissListener implements DialogInterface.OnClickListener {

    final ForumCreateVoteActivity activity;

    VoteDismissListener(ForumCreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
