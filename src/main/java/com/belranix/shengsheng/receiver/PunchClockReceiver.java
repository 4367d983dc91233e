/*
 * Keeps one daily alarm per punch id and notifies when it rings on a selected weekday. The
 * punchclock action arms the alarm at the time stored for that id in AppPreferences. The timeup
 * action is sent by that alarm: on API 19 and later it first re-arms the alarm for the next day,
 * since setExact fires once, then checks the weekday list. Each alarm PendingIntent uses the
 * parsed punch id as its request code, so arming or cancelling one id leaves the others alone. A
 * missing entity cancels the alarm.
 */
package com.belranix.shengsheng.receiver;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.evterix.lib.utils.DeviceInfoUtils;

import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.forum.PunchOutDetailActivity;
import com.belranix.shengsheng.forum.model.PunchClockNoticeEntity;
import com.belranix.shengsheng.pub.CommonDialogActivity;
import com.belranix.shengsheng.pub.NotificationHelper;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 打卡闹钟接收器
 */
public class PunchClockReceiver extends BroadcastReceiver {
    /**
     * One day in milliseconds, 86,400,000, used only as the repeat interval before API 19.
     */
    private final int intervalMillis = 1000 * 60 * 60 * 24;

    /**
     * Set on each onReceive and read by the helper methods, which run within that same call.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // punchId must be a decimal integer string, since the schedulers parse it for the request
        // code and parseInt throws otherwise.
        String punchId = intent.getStringExtra("intent_punch_id");
        PunchClockNoticeEntity entity = AppPreferences.getPunchClockNotice(punchId);
        // Switching on a String needs a non-null action; other actions match no case and do
        // nothing.
        switch (intent.getAction()) {
            case "cn.xjb.shengsheng.punchclock":
                scheduleRepeatingAlarm(entity, punchId);
                break;

            case "cn.xjb.shengsheng.punchclock.timeup":
                // Before API 19 the alarm was set with setRepeating and fires again by itself, so
                // only newer versions re-arm here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    scheduleExactAlarm(entity, punchId);
                }
                notifyIfPunchDay(entity, punchId);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void scheduleExactAlarm(PunchClockNoticeEntity entity, String punchId) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PunchClockReceiver.class);
        intent.setAction("cn.xjb.shengsheng.punchclock.timeup");
        intent.putExtra("intent_punch_id", punchId);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                Integer.parseInt(punchId), intent, 0);

        if (entity != null) {
            Calendar calendar = Calendar.getInstance();
            int minute = entity.getMinute();
            int targetHour;
            if (entity.isPm()) {
                // The stored hour is shifted by 13 for pm and by 1 for am: hour 7 pm gives 20,
                // hour 7 am gives 8. Calendar is lenient by default, so 24 rolls over to 00 of the
                // next day.
                targetHour = entity.getHour() + 13;
            } else {
                targetHour = entity.getHour() + 1;
            }
            calendar.set(Calendar.HOUR_OF_DAY, targetHour);
            calendar.set(Calendar.MINUTE, minute);
            // Second 1 and millisecond 0 make the alarm ring just after the minute starts.
            calendar.set(Calendar.SECOND, 1);
            calendar.set(Calendar.MILLISECOND, 0);
            // The alarm has just rung, so one day is added to ring at the same time tomorrow;
            // firing at 20:00:01 Monday sets 20:00:01 Tuesday.
            calendar.add(Calendar.DATE, 1);
            // Cancelling first drops any alarm already held under this request code before the new
            // one is set.
            alarmMgr.cancel(alarmIntent);
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
        } else {
            alarmMgr.cancel(alarmIntent);
        }
    }

    private void scheduleRepeatingAlarm(PunchClockNoticeEntity entity, String punchId) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, PunchClockReceiver.class);
        intent.setAction("cn.xjb.shengsheng.punchclock.timeup");
        intent.putExtra("intent_punch_id", punchId);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                Integer.parseInt(punchId), intent, 0);

        if (entity != null) {
            Calendar calendar = Calendar.getInstance();
            int minute = entity.getMinute();
            int targetHour;
            if (entity.isPm()) {
                targetHour = entity.getHour() + 13;
            } else {
                targetHour = entity.getHour() + 1;
            }
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            // If the target has already passed today, the date moves to tomorrow: at 21:10, a
            // target of 20:00 is set for tomorrow, while a target of 21:10 stays today.
            if (targetHour < currentHour ||
                    (targetHour == currentHour && minute < calendar.get(Calendar.MINUTE))) {
                // Adding one to DAY_OF_YEAR relies on the lenient Calendar to roll past the last
                // day of the year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, targetHour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 1);
            calendar.set(Calendar.MILLISECOND, 0);
            alarmMgr.cancel(alarmIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
            } else {
                // Older versions repeat every intervalMillis from the first time, so the timeup
                // branch need not re-arm them.
                alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        intervalMillis,
                        alarmIntent);
            }
        } else {
            alarmMgr.cancel(alarmIntent);
        }
    }

    private void notifyIfPunchDay(PunchClockNoticeEntity entity, String punchId) {
        if(entity!=null){
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, while the list is read as Monday =
            // 0 to Sunday = 6, so it must hold at least seven entries.
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            ArrayList<Boolean> weekNoticeSelected=entity.getWeekNoticeSelected();
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    if (weekNoticeSelected.get(6)) {
                        showPunchNotice(punchId);
                    }
                    break;

                case Calendar.SATURDAY:
                    if (weekNoticeSelected.get(5)) {
                        showPunchNotice(punchId);
                    }
                    break;

                default:
                    // Monday through Friday map by dayOfWeek - 2: Wednesday is 4 and reads index
                    // 2. Saturday's explicit case reads 5, the same as this formula.
                    if (weekNoticeSelected.get(dayOfWeek - 2)) {
                        showPunchNotice(punchId);
                    }
                    break;
            }

        }
    }

    private void showPunchNotice(String punchId) {
        // Foreground is checked against the application object, while the receiver context serves
        // the pending intent and the dialog.
        boolean isAppOnForeground = DeviceInfoUtils.isAppInForeground(XjbApplication.getInstance());
        if (!isAppOnForeground) { //状态栏提示
            Intent notifyIntent = new Intent(XjbApplication.getInstance(), PunchOutDetailActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifyIntent.putExtra("intent_punch_id", punchId);
            notifyIntent.putExtra("intent_punch_need_punch", false);

            // FLAG_UPDATE_CURRENT with request code 0 makes every punch notice share one
            // PendingIntent, whose extras are replaced by the latest punch id.
            PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, 0,
                    notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            String titleText = "他趣";
            String contentText = " Yo！打卡时间到了哟~";
            Notification notice = NotifyReceiver.buildNotification(context, titleText, contentText,
                    notifyPendingIntent);
            // Id 0 differs from the id 1 that NotifyReceiver uses, so punch notices and those
            // notices do not replace each other.
            NotificationHelper.getNotificationManager(context).notify(0, notice);
        } else {//弹框提示
            // In the foreground the dialog opens only when the bbs tab is current; on any other
            // tab nothing is shown.
            if(NavigationActivity.getCurrentTab().equals("bbs_tab") ){
                Intent intent = new Intent(context, CommonDialogActivity.class);
                intent.putExtra("intent_dialog_activity_type", "intent_dialog_activity_value_punch_time_up");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("intent_dialog_activity_value_punchid", punchId);
                context.startActivity(intent);
            }
        }
    }
}
