/*
 * Click handler on a shake prize's goods that opens the prize's related URL (getRelaction) with a
 * transition. NBSEventTraceEngine enter and exit calls bracket the work for click tracing.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.ShakePrizeInfo;
import com.belranix.shengsheng.utils.ActivityRouter;

class PrizeGoodsClickListener implements View.OnClickListener {
    final ShakePrizeActivity activity;
    final ShakePrizeInfo info;

    PrizeGoodsClickListener(ShakePrizeActivity activity, ShakePrizeInfo shakePrizeInfo) {
        this.activity = activity;
        this.info = shakePrizeInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        ActivityRouter.openUrlWithTransition(activity, info.getRelaction(), true);
        NBSEventTraceEngine.onClickEventExit();
    }
}
