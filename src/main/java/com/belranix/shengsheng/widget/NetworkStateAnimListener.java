/*
 * Hides the network-state view once its animation finishes.
 */
package com.belranix.shengsheng.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.evterix.lib.utils.ViewUtils;

class NetworkStateAnimListener extends AnimatorListenerAdapter {
    final LiveHostNetwrokStateView view;

    NetworkStateAnimListener(LiveHostNetwrokStateView liveHostNetwrokStateView) {
        view = liveHostNetwrokStateView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Animator.cancel() also calls onAnimationEnd, so a cancelled animation hides the view
        // too.
        ViewUtils.setVisible(view, false);
    }
}
