/*
 * Posts a system notification for an incoming push, but only while the app is not in the
 * foreground. Both entry points build an intent that opens SplashActivity in a new task with a
 * notification_data extra, wrap it in a PendingIntent and post it through a cached
 * NotificationManager. notifyPush takes a raw message, reads its title from the ntl key and passes
 * the raw message on. notifyPushInfo takes a parsed PushInfo, skips the silent type and passes the
 * jump URL.
 */
package com.belranix.shengsheng.pub;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.SplashActivity;
import com.belranix.shengsheng.pub.model.PushInfo;
import com.belranix.shengsheng.receiver.NotifyReceiver;

import java.util.Map;

import cn.evterix.lib.utils.DeviceInfoUtils;
import cn.evterix.lib.utils.StringUtils;

public class NotificationHelper {

    private static NotificationManager notificationManager;

    /**
     * The first caller's context fetches the service; later calls return the cached instance
     * whatever context they pass.
     */
    public static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public static void notifyPush(Context context, String msg) {
        // app是否在前台
        if (!DeviceInfoUtils.isAppInForeground(context)) {
            Map dataMap = StringUtils.toMap(msg);
            String title = (String) dataMap.get("ntl");

            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_data", msg);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
            // extra, so a tap opens the latest push's data.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = NotifyReceiver.buildNotification(context,
                    context.getResources().getString(R.string.app_name), title, pendingIntent);
            // Id 1 is fixed, so each new push replaces the previous notification rather than
            // adding another.
            getNotificationManager(context).notify(1, notification);
        }
    }

    public static void notifyPushInfo(Context context, PushInfo info) {
        // app是否在前台
        if (!DeviceInfoUtils.isAppInForeground(context) && !info.getNt().equals(PushInfo.NOTIFY_TYPE_SILENCE)) {

            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("notification_data", info.getJumpUrl());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification = NotifyReceiver.buildNotification(context, info.getT(), info.getMsg(), pendingIntent);
            getNotificationManager(context).notify(1, notification);
        }
    }
}
