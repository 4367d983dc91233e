/*
 * Animation listener for ConfirmOrdersActivity. When the animation ends it sets showMoreButton to
 * GONE, so the button no longer takes up layout space either.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

class HideLayoutAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final ConfirmOrdersActivity activity;

    HideLayoutAnimatorListener(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        activity.showMoreButton.setVisibility(View.GONE);
    }
}
