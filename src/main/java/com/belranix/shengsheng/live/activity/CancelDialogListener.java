/*
 * Dialog button handler for WatchLiveActivity: it clears the activity's allowBanDialog flag, then
 * dismisses the activity's bannedDialog rather than the DialogInterface passed in.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener
{

    final WatchLiveActivity activity;

    CancelDialogListener(WatchLiveActivity watchLiveActivity)
    {
        this.activity = watchLiveActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.allowBanDialog = false;
        activity.bannedDialog.dismiss();
    }

}
