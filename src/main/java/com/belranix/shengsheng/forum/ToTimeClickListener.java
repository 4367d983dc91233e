/*
 * Click handler for the end-time field. It selects that field, deselects the start field and calls
 * showTime(2), so TimeChangeListener writes later picks into toTime. NBS trace calls wrap the
 * work.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class ToTimeClickListener implements View.OnClickListener {
    final ForumMsgNotifyTimeSetting setting;


    ToTimeClickListener(ForumMsgNotifyTimeSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        setting.toTimeView.setSelected(true);
        setting.fromTimeView.setSelected(false);
        setting.showTime(2);
        NBSEventTraceEngine.onClickEventExit();
    }
}
