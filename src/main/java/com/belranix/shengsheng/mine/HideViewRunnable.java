package com.belranix.shengsheng.mine;

class HideViewRunnable implements Runnable {
    final SettingActivity activity;

    HideViewRunnable(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the tip is hidden and takes no layout space.
        this.activity.tipView.setVisibility(8);
    }
}
