/*
 * Animator update listener that slides SwitchButton's slideView sideways by writing each animated
 * value into its RelativeLayout left margin.
 */
package com.belranix.shengsheng.live.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class SwitchButtonAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final SwitchButton button;

    SwitchButtonAnimListener(SwitchButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.slideView.getLayoutParams();
        // The value is unboxed as an Integer, as ValueAnimator.ofInt produces; a Float value would
        // throw ClassCastException.
        layoutParams.leftMargin = (int) animation.getAnimatedValue();
        button.slideView.setLayoutParams(layoutParams);
    }
}
