/*
 * On each animation frame, sets the rotation of the activity's shakeImage to the animator's
 * current Float value.
 */
package com.belranix.shengsheng.cod;

class ShakeAnimatorUpdateListener implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final ShakePrizeActivity activity;

    ShakeAnimatorUpdateListener(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
        com.nineoldandroids.view.ViewHelper.setRotation(this.activity.shakeImage, ((Float) animator.getAnimatedValue()).floatValue());
    }
}
