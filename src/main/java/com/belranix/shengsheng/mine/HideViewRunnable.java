package com.belranix.shengsheng.mine;

import android.view.View;

class HideViewRunnable implements Runnable {
    final SettingActivity activity;

    HideViewRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        // GONE hides the tip so that it takes no layout space.
        this.activity.tipView.setVisibility(View.GONE);
    }
}
