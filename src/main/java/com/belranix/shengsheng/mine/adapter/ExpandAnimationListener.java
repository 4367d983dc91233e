/*
 * Drives a height animation: on each frame it takes the animator's current int value as pixels,
 * writes it into the layout's height parameter and requests a new layout pass.
 */
package com.belranix.shengsheng.mine.adapter;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    final TaskAdapter adapter;
    final LinearLayout layout;

    ExpandAnimationListener(TaskAdapter adapter, LinearLayout layout)
    {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        int value = (Integer) valueAnimator.getAnimatedValue();
        layout.getLayoutParams().height = value;
        layout.requestLayout();
    }
}
