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
        // Height is danOffset and width is the passed pixel width; the -2 (WRAP_CONTENT) is
        // overwritten. Rule 15 is CENTER_VERTICAL.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, this.activity.danOffset);
        layoutParams.width = i;
        layoutParams.addRule(15);
        ((BaseLiveActivity) this.activity).danLayout.addView(view, layoutParams);
    }

    @Override
    public void onDanmuFinished(View view) {
        ((BaseLiveActivity) this.activity).danLayout.removeView(view);
        Logger.log(BaseLiveActivity.TAG, "onDanmuEnd" + ((BaseLiveActivity) this.activity).danLayout.getChildCount());
    }
}
