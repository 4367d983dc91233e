/*
 * Listens to the hide animation of the move menu in ForumReviewManageActivity. The start and
 * repeat callbacks are empty.
 */
package com.belranix.shengsheng.forum;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the move menu has slid out, the menu and its background are hidden (showMoveMenu made them
 * visible).
 */
class MenuHideAnimationListener implements Animation.AnimationListener {

    final ForumReviewManageActivity activity;

    MenuHideAnimationListener(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Waiting for the end lets the slide play out before the views leave the layout.
        activity.menuMoveCategory.setVisibility(View.GONE);
        activity.backgroundView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
