/*
 * Forwards a compound button's checked state to StartLiveActivity.setStreamingActive: checking
 * passes true and unchecking passes false.
 */
package com.belranix.shengsheng.live.activity;

import android.widget.CompoundButton;

class StartLiveCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final StartLiveActivity activity;

    StartLiveCheckedListener(StartLiveActivity startLiveActivity)
    {
        this.activity = startLiveActivity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean flag)
    {
        this.activity.setStreamingActive(flag);
    }

}
