/*
 * Click handler for the add-to-cart button of a shake prize. It requests the prize, logs an
 * analytics event and posts a key-value stat with the goods id. NBSEventTraceEngine enter and exit
 * calls bracket the work for click tracing.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.ShakePrizeInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.StatCubeReporter;

import java.util.HashMap;

class PrizeAddCartClickListener implements View.OnClickListener {
    final ShakePrizeActivity activity;
    final ShakePrizeInfo info;
    final int type;

    PrizeAddCartClickListener(ShakePrizeActivity activity, ShakePrizeInfo info, int type) {
        this.activity = activity;
        this.info = info;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.requestPrize(info);
        HashMap<String, String> p = new HashMap<>();
        // Type 2 is logged as "免费"; every other type is logged as "折扣".
        p.put("type", this.type == 2 ? "免费" : "折扣");
        AnalyticsUtils.trackEventWithParams(activity, "opt_luyilu_goods_addcar", p);
        StatCubeReporter.postKvStat("androidAddCartLyl", info.getGood_id());
        NBSEventTraceEngine.onClickEventExit();
    }
}
