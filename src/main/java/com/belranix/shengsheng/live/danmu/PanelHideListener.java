/*
 * Tracks a gift slot's fade-out: pendingFade is true while it runs, and when the fade completes
 * uncancelled both the combo text and the slot root are hidden and the slot is released.
 */
package com.belranix.shengsheng.live.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelHideListener extends AnimatorListenerAdapter {
    final GiftBannerManager.GiftSlotAnimator owner;
    private boolean cancelled = false;

    PanelHideListener(GiftBannerManager.GiftSlotAnimator slotAnimator) {
        this.owner = slotAnimator;
    }

    public void onAnimationStart(Animator animator) {
        this.owner.pendingFade = true;
        // Reset per run because Animator calls onAnimationEnd after onAnimationCancel too; the
        // flag tells the two apart.
        this.cancelled = false;
    }

    public void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    public void onAnimationEnd(Animator animator) {
        this.owner.pendingFade = false;
        // A cancelled fade leaves the slot visible and unreleased; INVISIBLE lets the
        // views keep their layout space.
        if(!this.cancelled) {
            this.owner.slot.comboText.setVisibility(View.INVISIBLE);
            this.owner.slot.root.setVisibility(View.INVISIBLE);
            this.owner.slot.release();
        }

    }
}
