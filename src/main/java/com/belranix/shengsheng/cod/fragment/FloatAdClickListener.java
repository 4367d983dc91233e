/*
 * Handles clicks on the floating gift ad on the product page. Depending on the ad's receive flag,
 * it opens either the limited-gift screen or the welcome-gift screen. It then records an analytics
 * event whose name tells the two branches apart and whose pos parameter carries a fixed location
 * label.
 */
package com.belranix.shengsheng.cod.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.LimitGiftActivity;
import com.belranix.shengsheng.cod.WelcomeGiftActivity;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class FloatAdClickListener implements View.OnClickListener {
    final ProductIntroduceFragment fragment;
    final FloatAdInfo adInfo;

    FloatAdClickListener(ProductIntroduceFragment productIntroduceFragment, FloatAdInfo adInfo) {
        fragment = productIntroduceFragment;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole handler, so any new early return must
        // still reach onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Only a receive value of exactly 1 takes the limited path. Every other value, including
        // 0, opens the welcome screen and passes the full ad info.
        if (adInfo.getReceive() == 1) {
            LimitGiftActivity.start(fragment.context);
            HashMap<String, String> data = new HashMap<>();
            data.put("pos", "商城详情");
            AnalyticsUtils.trackEventWithParams(fragment.context, "opt_mall_gift_layer_limit", data);
        } else {
            WelcomeGiftActivity.start(fragment.context, adInfo);
            HashMap<String, String> data = new HashMap<>();
            data.put("pos", "商城详情");
            AnalyticsUtils.trackEventWithParams(fragment.context, "opt_mall_gift_layer_nolimit", data);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
