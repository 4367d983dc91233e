/*
 * Dialog button handler for StartLiveActivity that dismisses the clicked dialog and then finishes
 * the activity, leaving the start live screen.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

class FinishStartLiveDialogListener implements android.content.DialogInterface.OnClickListener
{

    final StartLiveActivity activity;

    FinishStartLiveDialogListener(StartLiveActivity startLiveActivity)
    {
        this.activity = startLiveActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.finish();
    }

}
