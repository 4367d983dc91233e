/*
 * When an animation on a rank view ends, hides its announced hint and resets its alpha to 0, so a
 * later fade-in starts from transparent.
 */
package com.belranix.shengsheng.forum.view;

import android.animation.Animator;
import android.view.View;

import cn.evterix.lib.utils.SimpleAnimatorListener;

class GuessRankAnimEndListener extends SimpleAnimatorListener {

    final GuessDetailRankView view;

    GuessRankAnimEndListener(GuessDetailRankView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.announcedHint.setVisibility(View.GONE);
        view.announcedHint.setAlpha(0);
    }
}
