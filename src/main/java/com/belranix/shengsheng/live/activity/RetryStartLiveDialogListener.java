/*
 * Dialog button handler that resets StartLiveActivity.pendingCount to 0 before calling
 * requestRoomInfo, so LiveRoomInfoCallback again allows ten retries before its interrupt dialog,
 * then dismisses.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

class RetryStartLiveDialogListener implements android.content.DialogInterface.OnClickListener
{

    final StartLiveActivity activity;

    RetryStartLiveDialogListener(StartLiveActivity startLiveActivity)
    {
        this.activity = startLiveActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.pendingCount = 0;
        this.activity.requestRoomInfo();
        dialog.dismiss();
    }

}
