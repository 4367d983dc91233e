/*
 * Marks a gift slot's animator busy while the show animation runs; once it ends, the combo text is
 * made visible and the scale-in step starts.
 */
package com.belranix.shengsheng.live.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PanelShowListener extends AnimatorListenerAdapter {
    final GiftBannerManager.GiftSlotAnimator owner;

    PanelShowListener(GiftBannerManager.GiftSlotAnimator slotAnimator) {
        this.owner = slotAnimator;
    }

    public void onAnimationStart(Animator animator) {
        this.owner.busy = true;
    }

    public void onAnimationEnd(Animator animator) {
        this.owner.busy = false;
        this.owner.slot.comboText.setVisibility(View.VISIBLE);
        this.owner.scaleIn();
    }
}
