/*
 * When the indicator animation ends, scrolls the strip so the newly current tab is within the
 * visible area.
 */
package com.evmeza.widget;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class TabScrollEndListener extends AnimatorListenerAdapter {

    final VerticalSlidingTabStrip strip;

    TabScrollEndListener(VerticalSlidingTabStrip verticalSlidingTabStrip) {
        super();
        strip = verticalSlidingTabStrip;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        strip.scrollToCurrentTab();
    }
}
