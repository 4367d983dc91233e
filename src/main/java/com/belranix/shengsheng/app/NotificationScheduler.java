/*
 * Schedules wake-up alarms that deliver broadcasts: one daily reminder computed from the last open
 * date, plus one-shot alarms that send distinct actions to NotifyReceiver. Each one-shot method
 * builds a PendingIntent, cancels any alarm matching it and sets a new RTC_WAKEUP alarm. Its
 * cancel partner rebuilds an equal PendingIntent from the same action and request code. The daily
 * reminder keeps its PendingIntent in a static field so the next call can cancel it. Times given
 * in seconds are converted to epoch milliseconds.
 */
package com.belranix.shengsheng.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belranix.shengsheng.receiver.NotifyReceiver;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class NotificationScheduler {
    /**
     * Eagerly created singleton; the only state is the static reminder PendingIntent.
     */
    private static NotificationScheduler instance = new NotificationScheduler();

    public static NotificationScheduler getInstance() {
        return instance;
    }


    public void scheduleDailyReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // If there is already an alarm scheduled for the same IntentSender,
        // that previous alarm will first be canceled.
        if (dailyReminderIntent != null) {
            // Cancelling and clearing the stored PendingIntent leaves one daily reminder from this
            // process.
            alarmManager.cancel(dailyReminderIntent);
            dailyReminderIntent = null;
        }

        // Example: if the last open date parses to day D and getNeedAlertDays returns 3, the
        // trigger falls on day D+3 with the hour set to 21. If that moment has already passed, it
        // moves to D+4.
        Calendar reminderTime = computeReminderTime();
        if (reminderTime.before(Calendar.getInstance())) {
            // When the alarm is first registered, if the alarm's trigger time
            // has already passed, it will be triggered immediately.
            reminderTime.add(Calendar.DATE, 1);
        }

        // 86400000 = 24*3600*1000: 24 hours in millis
        dailyReminderIntent = PendingIntent.getBroadcast(context, 0, new Intent("cn.xjb.shengsheng.notification"), 0);
        // Repeats every AlarmManager.INTERVAL_DAY after the first trigger and wakes the device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, reminderTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, dailyReminderIntent);
    }


    /**
     * Static, so it persists across calls; in a fresh process it is null and the cancel step is
     * skipped.
     */
    private static PendingIntent dailyReminderIntent;

    /**
     * Sets the hour to 21, keeping the other fields from the parsed last open date, then adds the
     * alert days. It does not check whether the result is already past.
     */
    public Calendar computeReminderTime() {
        Calendar calendar = Calendar.getInstance();
        Date date = TimeUtils.parseDate(AppPreferences.getLastOpenDate());
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.add(Calendar.DATE, AppPreferences.getNeedAlertDays());
        return calendar;
    }


    /**
     * timeMillis is epoch milliseconds. The fixed request code 12345 and the fixed intent mean
     * each call replaces the previous alarm of this kind.
     */
    public static void scheduleAlarmAtTime(long timeMillis) {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.setAction("");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), 12345, intent, 0);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
    }


    /**
     * The fixed request code 123456 allows at most one such alarm; cancelUsedRouteAlarm rebuilds
     * the same intent and code to match it.
     */
    public static void scheduleUsedRouteAlarm(long timeMillis) {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.setAction("cn.xjb.shengsheng.usedluyilu");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), 123456, intent, 0);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
    }
    public static void cancelUsedRouteAlarm() {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.setAction("cn.xjb.shengsheng.usedluyilu");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), 123456, intent, 0);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }


    /**
     * requestCode keys each alarm, so several flash-sale alarms can be pending at once, one per
     * code. timeSecond is epoch seconds and is multiplied in long arithmetic; for example, 12345
     * becomes 12345000 ms.
     */
    public static void scheduleFlashSaleAlarm(int requestCode, long timeSecond, String content) {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.putExtra("intent_flash_sale_content", content);
        intent.setAction("cn.xjb.shengsheng.flashsale");
        // FLAG_UPDATE_CURRENT writes the new content extra into an existing matching
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, 1000 * timeSecond, pendingIntent);
    }
    /**
     * Extras are ignored when PendingIntents are matched, so this intent without the content extra
     * still matches the scheduled one.
     */
    public static void cancelFlashSaleAlarm(int requestCode) {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.setAction("cn.xjb.shengsheng.flashsale");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }


    /**
     * Same pattern as the flash-sale alarm but without extras; the action keeps it apart from the
     * other NotifyReceiver alarms even when request codes are equal.
     */
    public static void scheduleShopCartLimitAlarm(int requestCode, long timeSecond) {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.setAction("cn.xjb.shengsheng.shopcart.limit");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, 1000 * timeSecond, pendingIntent);
    }
    public static void cancelShopCartLimitAlarm(int requestCode) {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.setAction("cn.xjb.shengsheng.shopcart.limit");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }


    /**
     * Differs from the limit alarm only by its action, so equal request codes still produce two
     * separate alarms.
     */
    public static void scheduleShopCartRouteAlarm(int requestCode, long timeSecond) {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.setAction("cn.xjb.shengsheng.shopcart.luyilu");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        alarmManager.set(AlarmManager.RTC_WAKEUP, 1000 * timeSecond, pendingIntent);
    }
    /**
     * Must use the same action and request code as scheduleShopCartRouteAlarm to cancel it.
     */
    public static void cancelShopCartRouteAlarm(int requestCode) {
        Intent intent = new Intent(XjbApplication.getInstance(), NotifyReceiver.class);
        intent.setAction("cn.xjb.shengsheng.shopcart.luyilu");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(XjbApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) XjbApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
