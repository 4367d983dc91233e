/*
 * Dialog button handler that dismisses the dialog before finishing WatchLiveActivity, so the
 * dialog does not outlive the finished activity's window.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements android.content.DialogInterface.OnClickListener
{

    final WatchLiveActivity activity;

    FinishOnClickListener(WatchLiveActivity watchLiveActivity)
    {
        this.activity = watchLiveActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.finish();
    }

}
