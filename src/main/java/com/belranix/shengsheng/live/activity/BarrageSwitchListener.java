/*
 * Switches the watch screen's input between barrage and plain message mode: each toggle logs an
 * analytics event, swaps the input field's hint and stores the chosen mode in activity.inputMode.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.view.SwitchButton;
import com.belranix.shengsheng.utils.AnalyticsUtils;

/**
 * 弹幕开关监听器
 */
class BarrageSwitchListener implements SwitchButton.CheckChangeListener
{
    final WatchLiveActivity activity;

    BarrageSwitchListener(WatchLiveActivity watchLiveActivity)
    {
        this.activity = watchLiveActivity;
    }

    @Override
    public void onCheckChanged(int i, boolean z)
    {
        // Position 1 selects barrage input, stored as inputMode 2; any other position falls
        // through to message input, stored as inputMode 1. The early return keeps the two branches
        // exclusive.
        if (i == 1)
        {
            AnalyticsUtils.trackEvent(activity, "OPT_LIVEONLINE_WATCH_MESSAGE2BARRAGE");
            this.activity.inputEdit.setHint(R.string.watch_live_input_danmu_text_n);
            this.activity.inputMode = 2;
            return;
        }
        AnalyticsUtils.trackEvent(activity, "OPT_LIVEONLINE_WATCH_BARRAGE2MESSAGE");
        this.activity.inputEdit.setHint(R.string.watch_live_input_default_text_n);
        this.activity.inputMode = 1;
    }
}
