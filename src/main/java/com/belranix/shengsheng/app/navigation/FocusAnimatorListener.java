package com.belranix.shengsheng.app.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * At animation end, hides the more-orders layout only when show is false, then
 * always moves focus to the arrow text.
 */
class FocusAnimatorListener extends AnimatorListenerAdapter {
    final boolean show;
    final MineFragment fragment;

    FocusAnimatorListener(MineFragment fragment, boolean show) {
        this.fragment = fragment;
        this.show = show;
    }

    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if(!this.show) {
            this.fragment.orderingMoreLayout.setVisibility(View.GONE);
        }

        this.fragment.moreArrowText.requestFocus();
    }
}
