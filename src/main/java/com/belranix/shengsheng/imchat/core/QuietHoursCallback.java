/*
 * Decides whether to show a notification given the Rong IM quiet-hours setting. It receives a
 * start time as "HH:mm:ss" and a span in minutes. It shows the notification when no quiet hours
 * are set, or when the current time falls outside the quiet window. The window may wrap past
 * midnight.
 */
package com.belranix.shengsheng.imchat.core;

import android.content.Intent;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

final class QuietHoursCallback extends RongIMClient.GetNotificationQuietHoursCallback {

    final Intent intent;
    final String userId;

    QuietHoursCallback(Intent intent, String userId) {
        this.intent = intent;
        this.userId = userId;
    }

    @Override
    public void onSuccess(String s, int i) {
        if (TextUtils.isEmpty(s)) {
            ImConnectionManager.showNotification(intent, userId);
        } else {
            // The current time is formatted in the default zone before the zone is switched to
            // UTC. Parsing both strings in UTC then yields plain milliseconds since midnight, so
            // they can be compared directly.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String now = sdf.format(new Date());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                long sTime = sdf.parse(s).getTime();
                // Example: start "22:00:00" gives 79200000 and a span of 480 minutes adds
                // 28800000, giving 108000000. That is reduced to 21600000 (06:00), so the wrapped
                // branch is taken below.
                long terminalTime = sTime + (i * 60 * 1000);
                // A result of exactly 86400000 is not reduced.
                if (terminalTime > 86400000) {
                    terminalTime -= 86400000;
                }
                long nTime = sdf.parse(now).getTime();
                // The quiet period may wrap past midnight; notify only outside of it.
                if (terminalTime > sTime) {
                    if (!(nTime >= sTime && nTime <= terminalTime)) {
                        ImConnectionManager.showNotification(intent, userId);
                    }
                } else {
                    // In the wrapped case quiet time is from the start through midnight to the
                    // end. With the example above, a notification shows only strictly between
                    // 06:00 and 22:00.
                    if (!(nTime >= sTime || nTime <= terminalTime)) {
                        ImConnectionManager.showNotification(intent, userId);
                    }
                }
            } catch (ParseException e) {
                // If either string cannot be parsed, no notification is shown.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
