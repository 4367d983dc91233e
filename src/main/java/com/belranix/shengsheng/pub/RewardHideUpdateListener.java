/*
 * Moves a reward bar up frame by frame during TaskRewardBar.hide. Each frame it applies the
 * animator's integer value, from 0 down to minus the bar height, as the view's vertical
 * translation.
 */
package com.belranix.shengsheng.pub;

import android.animation.ValueAnimator;
import android.view.View;

final class RewardHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TaskRewardBar owner;
    final View view;

    RewardHideUpdateListener(TaskRewardBar owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        view.setTranslationY(value);
    }
}
