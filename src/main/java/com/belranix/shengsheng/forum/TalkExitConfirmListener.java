/*
 * Confirm button of the exit dialog in ForumCreateTalkActivity, which leaves the page.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

/**
 * Cancels the upload task before finishing the activity, after dismissing the dialog.
 */
class TalkExitConfirmListener implements DialogInterface.OnClickListener {

    final ForumCreateTalkActivity activity;

    TalkExitConfirmListener(ForumCreateTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // uploadTask is read at click time, so it must exist by the time this dialog can be
        // confirmed.
        activity.uploadTask.cancel();
        activity.finish();
    }
}
