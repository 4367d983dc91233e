/*
 * Dialog button handler that resumes the activity's player first and then dismisses the dialog.
 */
package com.belranix.shengsheng.forum;

import android.content.DialogInterface;

class VideoRetryListener implements DialogInterface.OnClickListener {

    final PlayVideoTengXunActivity activity;

    VideoRetryListener(PlayVideoTengXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.player.resume();
        dialog.dismiss();
    }
}
