package com.belranix.shengsheng.app.navigation;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * Hides the top toast layout when callback b fires, after the superclass call.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {

    final ShopCartFragment fragment;

    HideAnimatorListener(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.fragment.topToastLayout.setVisibility(View.GONE);
    }
}
