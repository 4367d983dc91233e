/*
 * Places scrolling barrage views into the activity's danLayout and removes them when they are
 * done. DanmuManager calls onDanmuMoved to add a view sized to the given pixel width and to
 * danOffset in height, centered vertically. It calls onDanmuFinished to detach the view and log
 * the remaining child count.
 */
package com.belranix.shengsheng.live.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.belranix.shengsheng.live.danmu.DanmuManager;
import cn.evterix.lib.utils.Logger;

class DanmuViewCallback implements DanmuManager.DanmuListener {
    final BaseLiveActivity activity;

    DanmuViewCallback(BaseLiveActivity baseLiveActivity) {
        this.activity = baseLiveActivity;
    }

    @Override
    public void onDanmuMoved(View view, int i) {
        // Height is danOffset and width is the passed pixel width; the WRAP_CONTENT is
        // overwritten.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.activity.danOffset);
        layoutParams.width = i;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ((BaseLiveActivity) this.activity).danLayout.addView(view, layoutParams);
    }

    @Override
    public void onDanmuFinished(View view) {
        ((BaseLiveActivity) this.activity).danLayout.removeView(view);
        Logger.log(BaseLiveActivity.TAG, "onDanmuEnd" + ((BaseLiveActivity) this.activity).danLayout.getChildCount());
    }
}
