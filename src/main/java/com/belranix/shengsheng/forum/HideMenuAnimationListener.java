/*
 * Listens to the hide animation of the category menu in ForumBaseCreateActivity. Only the end
 * callback does anything.
 */
package com.belranix.shengsheng.forum;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the category menu has slid out, its frame, list and background are hidden (showCateMenu
 * made them visible).
 */
class HideMenuAnimationListener implements Animation.AnimationListener {

    final ForumBaseCreateActivity activity;

    HideMenuAnimationListener(ForumBaseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hiding at the end rather than the start keeps the menu on screen while it slides away.
        activity.contentLayout.setVisibility(View.GONE);
        activity.backgroundView.setVisibility(View.GONE);
        activity.changeCateMenuFrame.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
