/*
 * Logs a page view event whenever the live list pager changes page. Position 0 counts as the hot
 * tab and every other position as the follow tab. The enter and exit trace calls wrap the tracking
 * call.
 */
package com.belranix.shengsheng.live.activity;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.AnalyticsUtils;

/**
 * 直播列表viewpager页面切换监听
 */
class LiveBoardPageListener extends ViewPager.SimpleOnPageChangeListener
{

    final LiveBoardActivity activity;

    LiveBoardPageListener(LiveBoardActivity liveBoardActivity)
    {
        this.activity = liveBoardActivity;
    }

    @Override
    public void onPageSelected(int position)
    {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        AnalyticsUtils.trackEvent(activity, position == 0 ? "PV_LIVE_HOT" : "PV_LIVE_FOLLOW");
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
