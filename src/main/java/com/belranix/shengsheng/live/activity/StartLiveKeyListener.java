/*
 * Dialog key handler for StartLiveActivity. The back key finishes the activity and returns true to
 * mark the event consumed. Every other key returns false, so the dialog handles it as usual.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class StartLiveKeyListener implements android.content.DialogInterface.OnKeyListener
{

    final StartLiveActivity activity;

    StartLiveKeyListener(StartLiveActivity startLiveActivity)
    {
        this.activity = startLiveActivity;
    }

    public boolean onKey(DialogInterface dialog, int which, KeyEvent keyevent)
    {
        boolean flag = false;
        if (which == KeyEvent.KEYCODE_BACK)
        {
            activity.finish();
            flag = true;
        }
        return flag;
    }

}
