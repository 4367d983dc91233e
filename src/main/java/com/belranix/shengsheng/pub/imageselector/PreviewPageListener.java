/*
 * Keeps the preview's select checkbox in step with the page the user lands on, with tracing calls
 * around the update.
 */
package com.belranix.shengsheng.pub.imageselector;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class PreviewPageListener implements ViewPager.OnPageChangeListener {
    final ImagePreviewActivity activity;

    PreviewPageListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        NBSEventTraceEngine.onPageSelectedEnter(i, this);
        // Passes the new page index straight to updateCheckBox, which looks it up in the preview
        // list.
        activity.updateCheckBox(i);
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
