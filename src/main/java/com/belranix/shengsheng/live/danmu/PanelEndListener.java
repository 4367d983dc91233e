/*
 * Tracks a gift slot's slide animation: pendingSlide is true while it runs, and the slot schedules
 * its hide only when the run ended without being cancelled.
 */
package com.belranix.shengsheng.live.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PanelEndListener extends AnimatorListenerAdapter {
    final GiftBannerManager.GiftSlotAnimator owner;
    private boolean cancelled = false;

    PanelEndListener(GiftBannerManager.GiftSlotAnimator slotAnimator) {
        this.owner = slotAnimator;
    }

    public void onAnimationStart(Animator animator) {
        // Reset on each start so a cancel from an earlier run does not block this one.
        this.cancelled = false;
        this.owner.pendingSlide = true;
    }

    public void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    public void onAnimationEnd(Animator animator) {
        this.owner.pendingSlide = false;
        if(!this.cancelled) {
            this.owner.slot.scheduleHide();
        }

    }
}
