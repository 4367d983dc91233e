/*
 * Handles the IM client's result for a schedule update. On success the two strings are saved as
 * the schedule's start and end; on error both time labels on the settings screen are reset to
 * 00:00.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.utils.AppPreferences;

import io.rong.imlib.RongIMClient;

class MessageSettingUpdateCallback extends RongIMClient.OperationCallback {
    final MessageSettingActivity messageSettingActivity;
    /**
     * Saved as the schedule's start value, while minutes is saved as its end value.
     */
    final String hours;
    final String minutes;

    MessageSettingUpdateCallback(MessageSettingActivity messageSettingActivity, String hours, String minutes) {
        this.messageSettingActivity = messageSettingActivity;
        this.hours = hours;
        this.minutes = minutes;
    }

    @Override
    public void onSuccess() {
        AppPreferences.setScheduleFrom(hours);
        AppPreferences.setScheduleTo(minutes);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        messageSettingActivity.fromTimeText.setText("00:00");
        messageSettingActivity.toTimeText.setText("00:00");
    }
}
