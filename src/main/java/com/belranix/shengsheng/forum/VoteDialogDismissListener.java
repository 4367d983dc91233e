/*
 * Dialog button handler for the create-vote screen that only dismisses the dialog; the stored
 * activity is never read by onClick.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class VoteDialogDismissListener implements DialogInterface.OnClickListener {

    final ForumCreateVoteActivity activity;

    VoteDialogDismissListener(ForumCreateVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
