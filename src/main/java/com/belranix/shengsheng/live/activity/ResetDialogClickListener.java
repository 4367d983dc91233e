/*
 * Dialog button handler for BaseLiveActivity that clears networkFlag before calling onNetworkLost,
 * so that method runs with the flag already false, then dismisses the dialog.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

class ResetDialogClickListener implements android.content.DialogInterface.OnClickListener
{

    final BaseLiveActivity activity;

    ResetDialogClickListener(BaseLiveActivity baseLiveActivity)
    {
        this.activity = baseLiveActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.networkFlag = false;
        activity.onNetworkLost();
        dialog.dismiss();
    }

}
