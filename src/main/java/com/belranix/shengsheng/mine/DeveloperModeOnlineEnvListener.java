/*
 * Click handler that switches DeveloperModeActivity to the "_ONLINE" environment, with the work
 * placed between the trace engine's enter and exit calls.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 选择线上环境
 */
class DeveloperModeOnlineEnvListener implements View.OnClickListener {

    final DeveloperModeActivity activity;

    DeveloperModeOnlineEnvListener(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.switchEnvironment("_ONLINE");
        NBSEventTraceEngine.onClickEventExit();
    }
}
