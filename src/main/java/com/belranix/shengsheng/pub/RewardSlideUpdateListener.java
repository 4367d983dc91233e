/*
 * Moves a reward bar in during TaskRewardBar.show. Each frame it sets the view's vertical
 * translation to the animator's integer value, which runs from minus the bar height up to 0.
 */
package com.belranix.shengsheng.pub;

import android.animation.ValueAnimator;
import android.view.View;

final class RewardSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TaskRewardBar owner;
    final View view;

    RewardSlideUpdateListener(TaskRewardBar owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        view.setTranslationY(value);
    }
}
