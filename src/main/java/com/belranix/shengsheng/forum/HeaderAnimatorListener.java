/*
 * Update listener that moves the refresh-time layout vertically to each animated value. The
 * animator must produce Integer values, or the cast throws ClassCastException.
 */
package com.belranix.shengsheng.forum;

import android.animation.ValueAnimator;

class HeaderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ForumDayRecommendPostActivity activity;

    HeaderAnimatorListener(ForumDayRecommendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int offY = (Integer) animation.getAnimatedValue();
        activity.refreshTimeLayout.setTranslationY(offY);
    }
}
