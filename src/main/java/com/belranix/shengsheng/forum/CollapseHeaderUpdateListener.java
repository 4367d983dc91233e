/*
 * Animation frame listener that drives the select-day layout's height down toward collapse.
 */
package com.belranix.shengsheng.forum;

import com.nineoldandroids.animation.ValueAnimator;

class CollapseHeaderUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final PersonalCenterActivity activity;

    CollapseHeaderUpdateListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs the animator to produce Integer values; a float animator would throw
        // ClassCastException here.
        int height = (Integer) animation.getAnimatedValue();
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) activity.selectDayLayout
                .getLayoutParams();
        params.height = height;
        // Changing the existing params object does not re-measure the view by itself, so
        // requestLayout applies the new height.
        activity.selectDayLayout.requestLayout();
    }
}
