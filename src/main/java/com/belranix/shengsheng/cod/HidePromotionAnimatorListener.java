/*
 * Animation listener for ConfirmOrdersActivity in which only the end event acts. Start and repeat
 * events do nothing.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the promotion panel once its slide-out animation ends.
 */
class HidePromotionAnimatorListener implements Animation.AnimationListener {
    final ConfirmOrdersActivity activity;

    HidePromotionAnimatorListener(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the panel also stops taking layout space.
        activity.promotionView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
