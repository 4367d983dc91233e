/*
 * Drives the touchBlocked flag on the daily-recommend activity from an animation. An instance
 * built with flag true sets the flag when its animation starts. One built with flag false clears
 * it when its animation ends. Cancel and repeat leave the flag alone.
 */
package com.belranix.shengsheng.forum;

import android.animation.Animator;

class DayRecommendAnimatorListener implements Animator.AnimatorListener {

    final ForumDayRecommendPostActivity activity;
    final boolean flag;

    DayRecommendAnimatorListener(ForumDayRecommendPostActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (flag) {
            activity.touchBlocked = true;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!flag) {
            activity.touchBlocked = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
