/*
 * Update listener that sets the activity's list view translationY to each animated Integer value,
 * moving the list in step with the animator.
 */
package com.belranix.shengsheng.forum;

import android.animation.ValueAnimator;

class TitleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ForumDayRecommendPostActivity activity;

    TitleAnimatorListener(ForumDayRecommendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        activity.listView.setTranslationY(value);
    }
}
