/*
 * Animation listener for CategoryListActivity in which only the end event acts. Start and repeat
 * events do nothing.
 */
package com.belranix.shengsheng.cod;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the filter popup once its slide-up animation ends.
 */
class PopupHideAnimationListener implements Animation.AnimationListener {
    final CategoryListActivity activity;

    PopupHideAnimationListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the popup also stops taking layout space.
        activity.filterPopupLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
