/*
 * Click listener bound to one tab of VerticalSlidingTabStrip: it notifies the strip's
 * OnTabClickListener only when the tapped tab is not already current, then selects it;
 * NBSEventTraceEngine enter and exit calls bracket the work.
 */
package com.evmeza.widget;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

class TabClickListener implements View.OnClickListener {

    final VerticalSlidingTabStrip strip;
    final int tabIndex;

    TabClickListener(VerticalSlidingTabStrip verticalSlidingTabStrip, int index) {
        strip = verticalSlidingTabStrip;
        tabIndex = index;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (strip.currentItem != tabIndex) {
            if (strip.onTabClickListener != null) {
                strip.onTabClickListener.onTabClick(v, tabIndex);
            }
        }
        strip.setCurrentItem(tabIndex);
        NBSEventTraceEngine.onClickEventExit();
    }
}
