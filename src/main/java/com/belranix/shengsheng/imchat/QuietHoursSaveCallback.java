/*
 * Saves the chosen quiet hours to AppPreferences only after the Rong client confirms, so the old
 * times remain when the change fails. Errors are handed to ErrorToastRunnable on the activity
 * handler.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.utils.AppPreferences;

import io.rong.imlib.RongIMClient;

class QuietHoursSaveCallback extends RongIMClient.OperationCallback {
    final MessageSettingActivity activity;
    final String startTime;
    final String endTime;

    QuietHoursSaveCallback(MessageSettingActivity activity, String startTime, String endTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onSuccess() {
        AppPreferences.setScheduleFrom(startTime);
        AppPreferences.setScheduleTo(endTime);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.handler.post(new ErrorToastRunnable(this, errorCode));
    }
}
