/*
 * Click handler for declining a shake prize. It shows the give-up dialog for this type and logs an
 * analytics event, between NBSEventTraceEngine enter and exit calls.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class PrizeNoNeedClickListener implements View.OnClickListener {
    final ShakePrizeActivity activity;
    final int type;

    PrizeNoNeedClickListener(ShakePrizeActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.showGiveUpDialog(this.type);
        HashMap<String, String> p = new HashMap<>();
        // Type 2 is logged as "免费" and any other type as "折扣", matching the add-to-cart listener.
        p.put("type", this.type == 2 ? "免费" : "折扣");
        AnalyticsUtils.trackEventWithParams(activity, "opt_luyilu_goods_noneed", p);
        NBSEventTraceEngine.onClickEventExit();
    }
}
