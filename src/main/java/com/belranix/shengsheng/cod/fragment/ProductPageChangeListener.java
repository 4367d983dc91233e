package com.belranix.shengsheng.cod.fragment;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Page listener for the detailPager in ProductIntroduceFragment.
 */
class ProductPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductIntroduceFragment fragment;

    ProductPageChangeListener(ProductIntroduceFragment productIntroduceFragment) {
        fragment = productIntroduceFragment;
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // On every scroll the pager's parent is told not to intercept touches, so horizontal
        // swipes stay with the pager.
        fragment.detailPager.getParent().requestDisallowInterceptTouchEvent(true);
    }

}
