/*
 * Reports each tab selection on the "my guess" pager as an analytics event, with the tab title as
 * the "pos" parameter. The monitoring engine's enter and exit calls wrap the method body.
 */
package com.belranix.shengsheng.forum;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.HashMap;

class MyGuessPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyGuessActivity activity;

    MyGuessPageChangeListener(MyGuessActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll state changes are not tracked.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This pairs with onPageSelectedExit at the end; an early return between them would leave
        // the trace unclosed.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        HashMap<String, String> trackParams = new HashMap<String, String>();
        // The tab titles list needs one entry for every pager position, or get(position) throws.
        trackParams.put("pos", activity.tabTitles.get(position));
        AnalyticsUtils.trackEventWithParams(activity, "opt_my_guess_tab_click", trackParams);
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
