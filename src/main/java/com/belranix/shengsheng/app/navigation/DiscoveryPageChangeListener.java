/*
 * Shows or hides the two side banner views of DiscoveryHomeFragment when the selected page
 * changes: the left one is gone on the first tab and the right one is gone on the last. The scroll
 * callbacks do nothing.
 */
package com.belranix.shengsheng.app.navigation;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Page change by tab list.
 */
class DiscoveryPageChangeListener implements ViewPager.OnPageChangeListener {

    private final DiscoveryHomeFragment fragment;

    DiscoveryPageChangeListener(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The trace engine's enter and exit calls bracket the handler body.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);

        if (position == 0) {
            fragment.leftBannerView.setVisibility(View.GONE);
        } else {
            fragment.leftBannerView.setVisibility(View.VISIBLE);
        }

        // With a single tab, position 0 is both first and last, so both banners are hidden.
        if (position == fragment.tabInfos.size() - 1) {
            fragment.rightBannerView.setVisibility(View.GONE);
        } else {
            fragment.rightBannerView.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
