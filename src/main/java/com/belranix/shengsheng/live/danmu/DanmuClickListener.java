/*
 * Click handler attached to each danmu item: it records an analytics event and opens the profile
 * dialog of the message's sender, wrapped in the tracing engine's enter and exit calls.
 */
package com.belranix.shengsheng.live.danmu;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.live.model.event.EventMsgDan;
import com.belranix.shengsheng.live.view.UserInfoDialog;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class DanmuClickListener implements View.OnClickListener {
    final DanmuManager owner;
    final EventMsgDan msg;

    DanmuClickListener(DanmuManager owner, EventMsgDan msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        AnalyticsUtils.trackEvent(view.getContext(), "OPT_LIVEONLINE_WATCH_BARRAGE");
        // The room id is read from the manager at click time, so it is the one given to the latest
        // addMessage call.
        UserInfoDialog.showHostedProfile(owner.context, owner.roomId, msg.getAccountUuid());
        NBSEventTraceEngine.onClickEventExit();
    }
}
