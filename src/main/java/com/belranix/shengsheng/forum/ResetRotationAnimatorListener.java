/*
 * Resets progressRing's rotation to zero when its animation is cancelled. A normal end leaves the
 * rotation where it finished.
 */
package com.belranix.shengsheng.forum;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetRotationAnimatorListener extends AnimatorListenerAdapter {
    final PunchOutDetailActivity activity;

    ResetRotationAnimatorListener(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        this.activity.progressRing.setRotation(0.0f);
    }
}
