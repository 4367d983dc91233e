/*
 * Listens to the bottom bar's hide animation and acts only when it ends. It reads the activity's
 * bottomLayout field directly, so it must stay in the same package.
 */
package com.belranix.shengsheng.forum;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the bottom bar has slid down it is made INVISIBLE, the state the show path checks for.
 */
class BeautyShoppersHideAnimListener implements Animation.AnimationListener {

    final BeautyShoppersActivity activity;

    BeautyShoppersHideAnimListener(BeautyShoppersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes only at the end, so the bar stays visible while it slides, and
        // INVISIBLE keeps its layout space.
        activity.bottomLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
