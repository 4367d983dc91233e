/*
 * On each animation frame, copies the animated integer into the strip's indicatorTop and
 * invalidates the strip, so onDraw moves the highlight band and indicator bar.
 */
package com.evmeza.widget;

import com.nineoldandroids.animation.ValueAnimator;

class TabScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final VerticalSlidingTabStrip strip;

    TabScrollUpdateListener(VerticalSlidingTabStrip verticalSlidingTabStrip) {
        strip = verticalSlidingTabStrip;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        strip.indicatorTop = (Integer) animation.getAnimatedValue();
        strip.invalidate();
    }

}
