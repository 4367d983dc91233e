/*
 * Receives the quiet-hours setting from the Rong client, shows it on MessageSettingActivity and
 * mirrors it into AppPreferences. A start time means quiet hours are on, and the end time is
 * computed from the span. No start time means off, and default times are filled in when none are
 * saved. Check box changes are posted to the activity handler.
 */
package com.belranix.shengsheng.imchat;

import android.text.TextUtils;

import com.belranix.shengsheng.utils.AppPreferences;

import io.rong.imlib.RongIMClient;

import java.text.ParseException;
import java.util.Date;

/** 免打扰时间段查询回调 */
class QuietHoursQueryCallback extends RongIMClient.GetNotificationQuietHoursCallback {
    final MessageSettingActivity activity;

    QuietHoursQueryCallback(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String startTime, int spanMinutes) {
        // If the server gives no start time but saved times exist, nothing on screen changes here.
        if (TextUtils.isEmpty(startTime)) {
            String fromSetting = AppPreferences.getScheduleFrom();
            String toSetting = AppPreferences.getScheduleTo();

            // If either saved time is missing, both are reset to 22:00 through 08:00 so the time
            // fields are not left blank.
            if (TextUtils.isEmpty(fromSetting) || TextUtils.isEmpty(toSetting)) {
                activity.fromTimeText.setText("22:00");
                activity.toTimeText.setText("08:00");

                AppPreferences.setScheduleFrom("22:00");
                AppPreferences.setScheduleTo("08:00");

                activity.handler.post(new QuietHoursOffRunnable(this));
            }
        } else {
            activity.handler.post(new QuietHoursOnRunnable(this));
            // The first five characters are the hours and minutes, so 22:00:00 becomes 22:00.
            String beginTime=startTime.substring(0,5);
            activity.fromTimeText.setText(beginTime);
            try {
                Date beginDate=activity.timeFormat.parse(startTime);

                // The end is the start plus the span in milliseconds. A start of 22:00:00 with 600
                // minutes gives a moment ten hours later, whose time of day is 08:00.
                long endTimeStamp=beginDate.getTime()+spanMinutes*60*1000;
                Date endDate=new Date(endTimeStamp);

                String endTime=activity.timeFormat.format(endDate).substring(0,5);

                activity.toTimeText.setText(endTime);

                AppPreferences.setScheduleFrom(beginTime);
                AppPreferences.setScheduleTo(endTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }
}
