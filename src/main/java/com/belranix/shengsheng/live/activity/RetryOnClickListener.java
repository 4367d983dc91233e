/*
 * Dialog button handler that resets WatchLiveActivity.retryCount to 0 and calls loadRoomInfo,
 * giving WatchLiveRoomInfoCallback a fresh ten retries, then dismisses the dialog.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

class RetryOnClickListener implements android.content.DialogInterface.OnClickListener
{

    final WatchLiveActivity activity;

    RetryOnClickListener(WatchLiveActivity watchLiveActivity)
    {
        this.activity = watchLiveActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.retryCount = 0;
        activity.loadRoomInfo();
        dialog.dismiss();
    }

}
