/*
 * Click handler that switches DeveloperModeActivity to the "_TEST" environment, with the work
 * placed between the trace engine's enter and exit calls.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 选择测试环境
 */
class DeveloperModeTestEnvListener implements View.OnClickListener {

    final DeveloperModeActivity activity;

    DeveloperModeTestEnvListener(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.switchEnvironment("_TEST");
        NBSEventTraceEngine.onClickEventExit();
    }
}
