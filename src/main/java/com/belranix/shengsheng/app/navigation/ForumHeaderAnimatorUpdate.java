/*
 * Animator listener that moves ForumHomeFragment's header layout vertically to each animated
 * value. The value must be an Integer, as from an int-valued animator, or the cast fails.
 */
package com.belranix.shengsheng.app.navigation;

import android.animation.ValueAnimator;

/**
 * Animation update callback.
 */
class ForumHeaderAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {

    private final ForumHomeFragment fragment;

    ForumHeaderAnimatorUpdate(ForumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        fragment.headLayout.setTranslationY(val);
    }
}
