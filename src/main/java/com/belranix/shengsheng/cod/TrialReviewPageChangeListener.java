/*
 * Page listener for the detail pager of TrialReviewDetailActivity. Only scrolling is handled; page
 * selection and scroll-state changes are ignored.
 */
package com.belranix.shengsheng.cod;

import android.support.v4.view.ViewPager;

class TrialReviewPageChangeListener implements ViewPager.OnPageChangeListener {
    private final TrialReviewDetailActivity activity;

    TrialReviewPageChangeListener(TrialReviewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // While the pager scrolls, its parent is asked not to intercept touch events, so an
        // enclosing scrolling view does not take over the swipe.
        activity.detailPager.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
