/*
 * Moves the SwitchButton's slide view on each animation frame by writing the animator's current
 * value into the view's left margin.
 */
package com.belranix.shengsheng.live.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class SwitchThumbAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final SwitchButton switchButton;

    SwitchThumbAnimatorUpdateListener(SwitchButton switchButton)
    {
        this.switchButton = switchButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must produce Integer values, or the cast below fails; setting the params
        // again makes the new margin take effect in layout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) switchButton.slideView.getLayoutParams();
        lp.leftMargin = (Integer) animation.getAnimatedValue();
        switchButton.slideView.setLayoutParams(lp);
    }

}
