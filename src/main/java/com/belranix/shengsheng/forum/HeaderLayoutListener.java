/*
 * Once the scroll view has been laid out, sizes the tab layout to fill the scroll view's full
 * height. On API 19 and above it also pulls the tab layout up by the 44dp header plus the status
 * bar height.
 */
package com.belranix.shengsheng.forum;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StatusBarUtils;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PersonalCenterActivity activity;

    HeaderLayoutListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // Taken from the scroll view after layout; before the first layout pass this height
            // would still be 0.
            int scrollHeight = activity.scrollView.getHeight();
            LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) activity.tabLayout
                    .getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = scrollHeight;

            if (Build.VERSION.SDK_INT >= 19) {
                // For example, with 44dp as 88px and a 50px status bar, the top margin becomes
                // -138.
                layoutParams.topMargin = -DensityUtils.dip2px(activity, 44)
                        - StatusBarUtils.getStatusBarHeight(activity);
            }
        } catch (Exception e) {
            // Any failure, such as the params not being LinearLayout params, is logged rather than
            // thrown.
            e.printStackTrace();
        }
        // This sits outside the try, so the listener removes itself and runs once even when sizing
        // fails.
        activity.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
