/*
 * Animator listener that sets the forum list view's vertical translation to each Integer animated
 * value. A negative position given at construction makes every update a no-op.
 */
package com.belranix.shengsheng.app.navigation;

import android.animation.ValueAnimator;

class ForumTranslateAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {

    private final ForumHomeFragment fragment;
    private final int position;

    ForumTranslateAnimatorUpdate(ForumHomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        if (position >= 0) {
            fragment.listView.setTranslationY(val);
        }
    }
}
