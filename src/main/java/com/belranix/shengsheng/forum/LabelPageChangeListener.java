/*
 * Keeps the banner counter text of ForumLabelListActivity in step with the banner pager. Each
 * selected page shows its one-based position over the banner count; for example, position 0 of 3
 * banners shows "1/3". Scroll callbacks are ignored.
 */
package com.belranix.shengsheng.forum;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class LabelPageChangeListener implements ViewPager.OnPageChangeListener {
    final ForumLabelListActivity activity;


    LabelPageChangeListener(ForumLabelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        activity.indicatorText.setText((position + 1) + "/" + activity.bannerList.size());
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
