/*
 * Confirm handler for leaving a live broadcast: it pauses streaming, clears the saved quick-entry
 * host setting, dismisses the dialog, then finishes StartLiveActivity.
 */
package com.belranix.shengsheng.live.activity;

import android.content.DialogInterface;

import com.belranix.shengsheng.utils.AppPreferences;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final StartLiveActivity activity;

    ExitConfirmListener(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Pausing comes first, so the stream is stopped while the activity is still alive.
        activity.pauseStreaming();
        // 退出直播时，清除掉当前的快速进入设置
        AppPreferences.clearQuickEntryHost();
        dialog.dismiss();
        activity.finish();
    }
}
