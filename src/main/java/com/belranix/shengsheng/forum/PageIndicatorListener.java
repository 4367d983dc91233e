/*
 * Shows or hides the left and right banner images beside the forum list pager as pages are
 * selected, based on the position among activity.tabInfos. Scroll callbacks are ignored.
 */
package com.belranix.shengsheng.forum;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final ForumListActivity activity;

    PageIndicatorListener(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Position 0 hides the left image and the last tab index hides the right one. With 3 tabs,
        // position 1 shows both and position 2 hides only the right; with a single tab, position 0
        // hides both.
        if (position == 0) {
            activity.leftBannerImage.setVisibility(View.GONE);
        } else {
            activity.leftBannerImage.setVisibility(View.VISIBLE);
        }
        if (position == activity.tabInfos.size() - 1) {
            activity.rightBannerImage.setVisibility(View.GONE);
        } else {
            activity.rightBannerImage.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
