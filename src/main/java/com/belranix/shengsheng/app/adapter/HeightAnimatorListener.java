/*
 * Drives the wrapper height of the adapter's my-circle holder from an animator. Each animated
 * value is set as the height, and a layout request makes the change show on that frame.
 */
package com.belranix.shengsheng.app.adapter;

import android.animation.ValueAnimator;

class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final ForumHomeAdapter adapter;

    HeightAnimatorListener(ForumHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; a float animator
        // would make this cast throw.
        int h = (Integer) animation.getAnimatedValue();
        adapter.myCircleHolder.wrapper.getLayoutParams().height = h;
        adapter.myCircleHolder.wrapper.requestLayout();
    }
}
