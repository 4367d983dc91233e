/*
 * Attached to the progress layout's repeating animation. Only onAnimationRepeat acts, checking the
 * layout's visibility at each cycle boundary.
 */
package com.belranix.shengsheng.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the endless pulse from running on while the overlay is not shown: once the layout is no
 * longer visible (hidden by setVisibility instead of hide()), the next repeat cancels it.
 */
class ProgressAnimationListener implements Animation.AnimationListener {
    final ProgressBarLayout layout;

    ProgressAnimationListener(ProgressBarLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (layout.getVisibility() != View.VISIBLE) {
            // Cancelling ends the animation, which calls onAnimationEnd. That callback does
            // nothing here, so the pulse stays off until it is started again.
            animation.cancel();
        }
    }
}
