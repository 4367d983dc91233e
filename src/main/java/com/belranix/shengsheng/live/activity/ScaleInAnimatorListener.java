/*
 * First stage of the free gift animation. When the previous animation ends, freeGiftCountView is
 * made visible and grows from scale 0 to full size over 120 ms with an overshoot.
 * FadeOutAnimatorListener is chained to fade the layout afterwards.
 */
package com.belranix.shengsheng.live.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.OvershootInterpolator;

import cn.evterix.lib.utils.ViewUtils;

/**
 * 免费礼物按钮动画监听器
 */
class ScaleInAnimatorListener extends AnimatorListenerAdapter
{
    final WatchLiveActivity activity;

    ScaleInAnimatorListener(WatchLiveActivity watchLiveActivity)
    {
        this.activity = watchLiveActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        ViewUtils.setVisible(this.activity.freeGiftCountView, true);
        // Scale is reset to 0 first so every pop starts from nothing, even if an earlier run left
        // the view at full size.
        this.activity.freeGiftCountView.setScaleX(0.0f);
        this.activity.freeGiftCountView.setScaleY(0.0f);
        this.activity.freeGiftCountView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new FadeOutAnimatorListener(this));
    }
}
