/*
 * Ends the entry phase of a danmu item: it switches the current view to its exit animation,
 * removes the finished message from the queue and starts the next one.
 */
package com.belranix.shengsheng.live.danmu;

import android.view.animation.Animation;

import cn.evterix.lib.utils.Logger;

class DanmuNextListener implements Animation.AnimationListener {
    final DanmuManager owner;

    DanmuNextListener(DanmuManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.debug(DanmuManager.TAG,"onAnimationEnd");
        if (owner.currentView != null) {
            owner.currentView.clearAnimation();
            if (owner.nextAnimation != null) {
                // The exit must start before showNext, because showNext replaces the manager's
                // currentView and nextAnimation with the next item's.
                owner.currentView.startAnimation(owner.nextAnimation);

                if(owner.pendingMsgs != null && owner.pendingMsgs.size() != 0)
                    owner.pendingMsgs.remove(0);

                owner.markIdle();
                owner.showNext();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
