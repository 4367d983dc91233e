/*
 * Butterknife debouncing click handler for the settings screen. The base class filters rapid
 * repeat taps, and each accepted click is forwarded with its view to the activity's checkUpdate.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckUpdateClickListener extends DebouncingOnClickListener {
    final SettingActivity activity;
    final SettingActivity$$ViewBinder binder;

    CheckUpdateClickListener(SettingActivity$$ViewBinder settingActivity$$ViewBinder, SettingActivity settingActivity) {
        this.binder = settingActivity$$ViewBinder;
        this.activity = settingActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.checkUpdate(view);
    }
}
