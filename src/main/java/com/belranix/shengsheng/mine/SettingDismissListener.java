/*
 * Dialog button handler for the settings screen that only dismisses its dialog; the stored
 * activity is never used here.
 */
package com.belranix.shengsheng.mine;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
