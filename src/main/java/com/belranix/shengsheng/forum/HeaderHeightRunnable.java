/*
 * Sizes the blurred header image and the blurView to the height of userInformLayout plus the
 * status bar. Because it reads getHeight(), it only gives a useful result once layout has run;
 * before that the height is 0 and both views would cover just the status bar.
 */
package com.belranix.shengsheng.forum;

import android.widget.RelativeLayout;

import cn.evterix.lib.utils.StatusBarUtils;

class HeaderHeightRunnable implements Runnable {

    final PersonalCenterActivity activity;

    HeaderHeightRunnable(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // the blurred background covers the user header plus the status bar
        int height = this.activity.userInformLayout.getHeight();
        RelativeLayout.LayoutParams blurLayoutParams = (RelativeLayout.LayoutParams)this.activity.blurImage.getLayoutParams();
        blurLayoutParams.height = StatusBarUtils.getStatusBarHeight(this.activity) + height;
        this.activity.blurImage.setLayoutParams(blurLayoutParams);
        RelativeLayout.LayoutParams maskLayoutParams = (RelativeLayout.LayoutParams)this.activity.blurView.getLayoutParams();
        maskLayoutParams.height = height + StatusBarUtils.getStatusBarHeight(this.activity);
        // The blurView is also stretched to full width, while the blur image keeps the width it
        // already had.
        maskLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        this.activity.blurView.setLayoutParams(maskLayoutParams);
    }
}
