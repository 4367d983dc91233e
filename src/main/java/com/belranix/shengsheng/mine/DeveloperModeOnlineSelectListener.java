/*
 * Click handler that turns LeakCanary off. It marks the off icon selected and the on icon
 * unselected, stores the switch as false and restarts the app, all between the trace engine's
 * enter and exit calls.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.AppPreferences;

/**
 * 隐藏Leak Canary
 */
class DeveloperModeOnlineSelectListener implements View.OnClickListener {
    final DeveloperModeActivity activity;

    DeveloperModeOnlineSelectListener(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.leakOnIcon.setSelected(false);
        this.activity.leakOffIcon.setSelected(true);
        AppPreferences.setLeakCanarySwitch(false);
        this.activity.restartApp();
        NBSEventTraceEngine.onClickEventExit();
    }
}
