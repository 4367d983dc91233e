/*
 * When the closing shake animation ends, asks the prize activity to schedule its shake hint.
 */
package com.belranix.shengsheng.cod;

class ShakeEndAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final ShakePrizeActivity activity;

    ShakeEndAnimatorListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.scheduleShakeHint();
    }
}
