/*
 * Dialog button handler that calls submitTalk on the create-talk activity, then dismisses the
 * dialog. Submission therefore starts before the dialog closes.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class DiscardDialogListener implements DialogInterface.OnClickListener {

    final ForumCreateTalkActivity activity;

    DiscardDialogListener(ForumCreateTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitTalk();
        dialog.dismiss();
    }
}
