/*
 * Per-frame listener that writes the animator's current Integer value into the height of
 * goodsListMoreLayout and requests a new layout, so the list grows or shrinks as the animation
 * runs.
 */
package com.belranix.shengsheng.cod;

import com.nineoldandroids.animation.ValueAnimator;

/**
 *  动画过程中更新布局高度
 *
 */
class ConfirmOrdersAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ConfirmOrdersActivity activity;

    ConfirmOrdersAnimatorListener(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int height = (Integer) animator.getAnimatedValue();
        activity.goodsListMoreLayout.getLayoutParams().height = height;
        activity.goodsListMoreLayout.requestLayout();
    }
}
