/*
 * Second stage of the free gift animation: when the count view's scale-in ends, freeGiftLayout,
 * reached through the parent ScaleInAnimatorListener's activity, fades to alpha 0 after a 400 ms
 * delay.
 */
package com.belranix.shengsheng.live.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.animation.FastOutLinearInInterpolator;

/**
 * 免费礼物View渐变消失动画监听器
 */
class FadeOutAnimatorListener extends AnimatorListenerAdapter
{
    final ScaleInAnimatorListener parentListener;

    FadeOutAnimatorListener(ScaleInAnimatorListener scaleInAnimatorListener)
    {
        this.parentListener = scaleInAnimatorListener;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // setListener(null) drops any listener left on this view's animator, so the fade's end
        // fires no earlier handler.
        parentListener.activity.freeGiftLayout.animate().alpha(0).setListener(null)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setStartDelay(400).start();
    }

}
