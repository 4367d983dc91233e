/*
 * Opens the same live board screen as LiveClickListener but logs OPT_FORUM_LIVERECOMMENDED_MORE,
 * so the two clicks can be told apart in analytics. The NetworkBench calls bracket it for click
 * tracing.
 */
package com.belranix.shengsheng.app.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.live.activity.LiveBoardActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class LiveMoreClickListener implements View.OnClickListener {

    final ForumHomeLiveAdapter adapter;


    LiveMoreClickListener(ForumHomeLiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        AnalyticsUtils.trackEvent(adapter.context, "OPT_FORUM_LIVERECOMMENDED_MORE");
        LiveBoardActivity.start(adapter.context);
        NBSEventTraceEngine.onClickEventExit();
    }
}
