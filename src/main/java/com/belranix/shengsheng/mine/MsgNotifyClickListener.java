/*
 * Butterknife debouncing click handler for the settings screen. The base class filters rapid
 * repeat taps, and each accepted click is forwarded with its view to the activity's onMsgNotify.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MsgNotifyClickListener extends DebouncingOnClickListener {
    final SettingActivity activity;
    final SettingActivity$$ViewBinder binder;

    MsgNotifyClickListener(SettingActivity$$ViewBinder settingActivity$$ViewBinder, SettingActivity settingActivity) {
        this.binder = settingActivity$$ViewBinder;
        this.activity = settingActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onMsgNotify(view);
    }
}
