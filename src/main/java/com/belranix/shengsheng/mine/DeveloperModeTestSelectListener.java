/*
 * Click handler that turns LeakCanary on. It marks the on icon selected and the off icon
 * unselected, stores the switch as true and restarts the app, all between the trace engine's enter
 * and exit calls.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.AppPreferences;

/**
 * 显示Leak Canary
 */
class DeveloperModeTestSelectListener implements View.OnClickListener {

    final DeveloperModeActivity activity;

    DeveloperModeTestSelectListener(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.leakOnIcon.setSelected(true);
        this.activity.leakOffIcon.setSelected(false);
        AppPreferences.setLeakCanarySwitch(true);
        this.activity.restartApp();
        NBSEventTraceEngine.onClickEventExit();
    }
}
