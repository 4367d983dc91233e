/*
 * Opens the live board screen when a recommended live item is clicked, first logging the
 * OPT_FORUM_LIVERECOMMENDED analytics event. The NetworkBench enter and exit calls bracket the
 * handler for click tracing.
 */
package com.belranix.shengsheng.app.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class LiveClickListener implements View.OnClickListener {

    final ForumHomeLiveAdapter adapter;

    LiveClickListener(ForumHomeLiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtils.trackEvent(adapter.context, "OPT_FORUM_LIVERECOMMENDED");
        LiveBoardActivity.start(adapter.context);
        NBSEventTraceEngine.onClickEventExit();
    }
}
