/*
 * Dialog confirm handler for the settings screen: it closes the dialog, flips the developer mode
 * preference, then redraws the screen.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AppPreferences;

class SettingLogoutListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingLogoutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        AppPreferences.toggleDeveloperMode();
        // The refresh comes after the toggle so the view reads the new preference value.
        activity.refreshView();
    }
}
