/*
 * Click handler for the start-time field of the notification time setting. It selects the start
 * field, deselects the end field and calls showTime(1); that selection tells TimeChangeListener
 * which field later picks go to. NBS calls wrap the work for tracing.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class FromTimeClickListener implements View.OnClickListener {
    final ForumMsgNotifyTimeSetting setting;

    FromTimeClickListener(ForumMsgNotifyTimeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        setting.toTimeView.setSelected(false);
        setting.fromTimeView.setSelected(true);
        setting.showTime(1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
