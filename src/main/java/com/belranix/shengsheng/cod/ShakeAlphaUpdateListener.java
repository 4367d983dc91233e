/*
 * Animation update listener that rotates the shake image on each frame.
 */
package com.belranix.shengsheng.cod;

class ShakeAlphaUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ShakePrizeActivity activity;

    ShakeAlphaUpdateListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        // The animator must produce Float values, or this cast fails; each value is applied as the
        // rotation in degrees.
        com.nineoldandroids.view.ViewHelper.setRotation(this.activity.shakeImage, ((Float) animator.getAnimatedValue()).floatValue());
    }
}
