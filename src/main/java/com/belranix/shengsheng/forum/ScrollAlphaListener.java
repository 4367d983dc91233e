/*
 * Switches the personal center header between its two styles whenever the nested scroll view
 * reports a title state change. When canHit is true, the header line turns white and the status
 * bar gets the gray title colour with 255 as the third argument. Otherwise the line is transparent
 * and the same gray is passed with 51.
 */
package com.belranix.shengsheng.forum;

import com.evmeza.multinestlistview.MultiNestParentScrollView;
import com.belranix.shengsheng.R;

import cn.evterix.lib.utils.StatusBarUtils;

class ScrollAlphaListener implements MultiNestParentScrollView.OnTitleStateListener {

    final PersonalCenterActivity activity;

    ScrollAlphaListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleStateChanged(boolean canHit) {
        this.activity.setHeaderStyle(canHit);
        if(canHit) {
            this.activity.headerLine.setBackgroundColor(this.activity.context.getResources().getColor(R.color.white));
            StatusBarUtils.setStatusBarColor(this.activity, this.activity.getResources().getColor(R.color.bg_title_gray), 255, true);
        } else {
            this.activity.headerLine.setBackgroundColor(this.activity.context.getResources().getColor(R.color.transparent));
            StatusBarUtils.setStatusBarColor(this.activity, this.activity.getResources().getColor(R.color.bg_title_gray), 51, true);
        }
    }
}
