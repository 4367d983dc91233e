/*
 * Records the natural height of the select-day layout after its first layout pass, then collapses
 * it to zero height.
 */
package com.belranix.shengsheng.forum;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class CollapseHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PersonalCenterActivity activity;

    CollapseHeaderLayoutListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // The height must be stored before it is zeroed; read afterwards, the layout would report
        // 0.
        activity.selectDayHeight = activity.selectDayLayout.getHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.selectDayLayout.getLayoutParams();
        layoutParams.height = 0;
        activity.selectDayLayout.setLayoutParams(layoutParams);
        // Removing itself makes this a one-shot listener. Without it, every later layout pass
        // would collapse the view again.
        activity.selectDayLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
