/*
 * Ends an item's exit animation: it rechecks idleness and passes the oldest active view, index 0,
 * to the manager's listener; without a listener the view stays in activeViews.
 */
package com.belranix.shengsheng.live.danmu;

import android.view.animation.Animation;

class DanmuRemoveListener implements Animation.AnimationListener {
    final DanmuManager owner;

    DanmuRemoveListener(DanmuManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.markIdle();
        if(owner.listener != null) {
            owner.listener.onDanmuFinished(owner.activeViews.remove(0));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
