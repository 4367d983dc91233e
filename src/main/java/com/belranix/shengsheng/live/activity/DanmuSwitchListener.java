/*
 * Switch callback that toggles the start-live screen between two input modes. It writes the mode
 * straight into the activity's sendMode field and swaps the anchor input's hint to match.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.live.view.SwitchButton;

class DanmuSwitchListener implements SwitchButton.CheckChangeListener {
    final StartLiveActivity activity;

    DanmuSwitchListener(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(final int position, boolean isChecked) {
        // Position 1 gives mode 2 with the danmu hint. Any other position, 0 included, falls back
        // to mode 1 with the default hint.
        if (position == 1) {
            activity.anchorInput.setHint(R.string.watch_live_input_danmu_text_n);
            //打开弹幕模式
            activity.sendMode = 2;
        } else {
            activity.sendMode = 1;
            activity.anchorInput.setHint(R.string.watch_live_input_default_text_n);
        }
    }
}
