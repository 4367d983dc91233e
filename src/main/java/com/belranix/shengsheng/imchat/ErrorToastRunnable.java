/*
 * Runs on the settings activity's handler after a failed quiet-hours save and shows a login prompt
 * toast.
 */
package com.belranix.shengsheng.imchat;

import android.widget.Toast;

import io.rong.imlib.RongIMClient;

class ErrorToastRunnable implements Runnable {
    final QuietHoursSaveCallback saveCallback;
    final RongIMClient.ErrorCode errorCode;

    ErrorToastRunnable(QuietHoursSaveCallback saveCallback, RongIMClient.ErrorCode errorCode) {
        this.saveCallback = saveCallback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Only IPC_DISCONNECT produces a toast; every other error code passes silently.
        if (errorCode == errorCode.IPC_DISCONNECT) {
            Toast.makeText(saveCallback.activity, "设置失败，请先登录~", Toast.LENGTH_SHORT).show();
        }
    }
}
