/*
 * Makes room for the status bar in the personal center layout on API 19 and above by adding its
 * height to the header, the header line and the top avatar area.
 */
package com.belranix.shengsheng.forum;

import android.os.Build;
import android.widget.RelativeLayout;

import cn.evterix.lib.utils.DensityUtils;
import cn.evterix.lib.utils.StatusBarUtils;

class PersonalCenterLayoutRunnable implements Runnable {

    final PersonalCenterActivity activity;

    PersonalCenterLayoutRunnable(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Below API 19 the layout keeps its default offsets.
        if (Build.VERSION.SDK_INT >= 19) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.headerLayout
                    .getLayoutParams();
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(activity);

            // With 44dp as 88px and a 50px status bar, the header line becomes 138px tall.
            activity.headerLine.getLayoutParams().height = DensityUtils.dip2px(
                    activity, 44)
                    + StatusBarUtils.getStatusBarHeight(activity);

            // The 49dp here is 5dp more than the 44dp header line, so the avatar block starts
            // slightly below it.
            activity.topAvatarLayout.setPadding(0, DensityUtils.dip2px(activity, 49) + StatusBarUtils.getStatusBarHeight(activity), 0, 0);
        }
    }
}
