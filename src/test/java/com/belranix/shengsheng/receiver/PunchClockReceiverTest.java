/*
 * Stores a punch reminder under id 55 in AppPreferences, broadcasts the punchclock action with
 * that id, and reads back the alarm that gets scheduled. The alarm's saved intent is then
 * broadcast as if it had fired. That pass must post notification 0 opening PunchOutDetailActivity
 * with the same id, and must schedule a later alarm. Finally the stored reminder is cleared and
 * the first action is sent again, which must leave no alarm scheduled.
 */
package com.belranix.shengsheng.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belranix.shengsheng.forum.PunchOutDetailActivity;
import com.belranix.shengsheng.forum.model.PunchClockNoticeEntity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A punch reminder set in the punch settings arms an alarm; when it fires on a chosen
 * weekday with the app in the background a notification opens the punch card, and the next day's
 * alarm is armed.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchClockReceiverTest {

    @Test
    public void reminderArmsAlarmAndTimeUpNotifiesAndRearms() {
        Application app = RuntimeEnvironment.getApplication();
        PunchClockNoticeEntity notice = new PunchClockNoticeEntity();
        notice.setHour(7);
        notice.setMinute(30);
        notice.setIsPm(false);
        // All seven weekdays are selected so the weekday choice never holds back the time-up
        // notification, whatever day the test runs on.
        notice.setWeekNoticeSelected(new ArrayList<>(Arrays.asList(true, true, true, true, true, true, true)));
        AppPreferences.setPunchClockNotice(notice, "55");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        app.sendBroadcast(new Intent("cn.xjb.shengsheng.punchclock").putExtra("intent_punch_id", "55"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm armed = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(armed);
        // The alarm's PendingIntent carries the time-up action and the punch id. Replaying that
        // exact intent keeps the test independent of the trigger time.
        Intent fires = shadowOf(armed.operation).getSavedIntent();
        assertEquals("cn.xjb.shengsheng.punchclock.timeup", fires.getAction());
        assertEquals("55", fires.getStringExtra("intent_punch_id"));

        app.sendBroadcast(fires);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(0);
        assertNotNull(shown);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PunchOutDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("55", opens.getStringExtra("intent_punch_id"));
        // Checks only that the new trigger lies in the future, because how far away 7:30 is
        // depends on when the test runs.
        assertTrue("tomorrow's alarm is armed", shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());

        // Passing null for id 55 removes the reminder, so the same set action then has to cancel
        // the alarm instead of arming it.
        AppPreferences.setPunchClockNotice(null, "55");
        app.sendBroadcast(new Intent("cn.xjb.shengsheng.punchclock").putExtra("intent_punch_id", "55"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a removed reminder cancels its alarm", shadowOf(alarms).getNextScheduledAlarm());
    }
}
