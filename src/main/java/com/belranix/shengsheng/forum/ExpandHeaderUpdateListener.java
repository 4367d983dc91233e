/*
 * Animation frame listener that grows the select-day layout's height on each frame.
 */
package com.belranix.shengsheng.forum;

import com.nineoldandroids.animation.ValueAnimator;

class ExpandHeaderUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PersonalCenterActivity activity;

    ExpandHeaderUpdateListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer values, in pixels, for this cast and for use as a layout
        // height.
        int height = (Integer) animation.getAnimatedValue();
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) activity.selectDayLayout
                .getLayoutParams();
        params.height = height;
        // The same params object is changed in place, so requestLayout is what makes the new
        // height show on screen.
        activity.selectDayLayout.requestLayout();
    }
}
