/*
 * Click handler for the floating link ad on MallPortalFragment. It opens the ad's relaction URL
 * through the app router, then records a click event on the ad.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import cn.evterix.lib.utils.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.utils.ActivityRouter;

/**
 * Go to url.
 */
class FloatAdLinkClickListener implements View.OnClickListener {

    private final MallPortalFragment fragment;
    private final FloatAdInfo adInfo;

    FloatAdLinkClickListener(MallPortalFragment fragment, FloatAdInfo adInfo) {
        this.fragment = fragment;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //jump to relaction url
        if (!StringUtils.isEmpty(adInfo.getRelaction())) {
            ActivityRouter.openUrlWithTransition(fragment.getActivity(),
                    adInfo.getRelaction(), true);
            adInfo.umengRecord(fragment.getActivity(), "opt_float_ball_ad_click");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
