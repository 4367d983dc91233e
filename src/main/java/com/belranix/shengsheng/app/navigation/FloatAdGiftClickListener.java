/*
 * Click handler for the floating gift ad on MallPortalFragment. It records an analytics event and
 * opens one of two gift screens, chosen by the ad's receive flag.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.LimitGiftActivity;
import com.belranix.shengsheng.cod.WelcomeGiftActivity;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

/**
 * Open gift.
 */
class FloatAdGiftClickListener implements View.OnClickListener {

    private final MallPortalFragment fragment;
    private final FloatAdInfo adInfo;

    FloatAdGiftClickListener(MallPortalFragment fragment, FloatAdInfo adInfo) {
        this.fragment = fragment;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A receive value of 1 opens the limited gift screen. Every other value, 0 included, opens
        // the welcome gift screen and passes the ad info along. Both branches send the same pos
        // parameter and differ only in the event name.
        if (adInfo.getReceive() == 1) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("pos", "商城首页");
            AnalyticsUtils.trackEventWithParams(fragment.getActivity(),
                    "opt_mall_gift_layer_limit", map);
            LimitGiftActivity.start(fragment.getActivity());
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("pos", "商城首页");
            AnalyticsUtils.trackEventWithParams(fragment.getActivity(),
                    "opt_mall_gift_layer_nolimit", map);
            WelcomeGiftActivity.start(fragment.getActivity(), adInfo);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
