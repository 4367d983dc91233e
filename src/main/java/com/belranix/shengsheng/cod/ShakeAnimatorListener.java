/*
 * When the shake animation ends, tells the prize activity to load its winners list.
 */
package com.belranix.shengsheng.cod;

class ShakeAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final ShakePrizeActivity activity;

    ShakeAnimatorListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.loadWinners();
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
        // Only calls the base class, so starting the animation triggers nothing extra.
        super.onAnimationStart(animator);
    }
}
