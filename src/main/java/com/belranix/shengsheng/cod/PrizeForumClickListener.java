/*
 * Click handler on a shake prize that opens the prize's related URL (getRelaction) with a
 * transition and logs a forum analytics event. NBSEventTraceEngine enter and exit calls bracket
 * the work.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.ShakePrizeInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;

class PrizeForumClickListener implements View.OnClickListener {
    final ShakePrizeActivity activity;
    final ShakePrizeInfo info;

    PrizeForumClickListener(ShakePrizeActivity activity, ShakePrizeInfo shakePrizeInfo) {
        this.activity = activity;
        this.info = shakePrizeInfo;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        ActivityRouter.openUrlWithTransition(activity, info.getRelaction(), true);
        AnalyticsUtils.trackEvent(activity, "opt_luyilu_forum");
        NBSEventTraceEngine.onClickEventExit();
    }
}
