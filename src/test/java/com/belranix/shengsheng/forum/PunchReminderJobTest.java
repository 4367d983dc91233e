/*
 * Drives the punch-card reminder end to end under Robolectric. setUp answers the card info request
 * and logs in. The first test walks from the card page into the reminder settings and checks the
 * alarm that saving arms. The second test seeds a reminder through AppPreferences and sends
 * broadcasts to check cancelling, a skipped day and the notice on a chosen day. Both tests read
 * the application's AlarmManager and NotificationManager through Robolectric shadows, which record
 * alarms and notifications instead of firing them, and every intent and stored reminder uses punch
 * id "31".
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.forum.model.PunchClockNoticeEntity;
import com.belranix.shengsheng.receiver.PunchClockReceiver;
import com.belranix.shengsheng.utils.AppPreferences;
import com.evmeza.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * From a punch card's page the user opens the reminder settings, turns the reminder on,
 * leaves Sunday out and picks 下午 7:30; saving hands the setting to PunchClockReceiver, which sets
 * the alarm for 19:30 with AlarmManager. Then the rules the reminder rests on: off cancels the
 * alarm, and a time-up reminds only on the chosen weekdays.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchReminderJobTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method.
     */
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The card info the detail page requests; its id "31" is the punch id used by every
        // intent, broadcast and stored reminder in this class.
        server.answer(BBS_HOST, "/v4/PunchCard/getPunchCardInfo",
                "{\"data\":{\"id\":\"31\",\"title\":\"早起打卡\",\"description\":\"六点前起床\",\"logo\":\"\",\"start_time\":0,"
                        + "\"end_time\":24,\"times_limit\":3,\"today_times\":1,\"time_interval\":0,\"last_time\":0,"
                        + "\"is_follow\":\"1\"}}");
        // Logs in with ticket "t-1" before either test starts an activity.
        loggedIn("t-1");
    }

    @Test
    public void aReminderSetOnTheCardArmsTheAlarm() throws Exception {
        Intent toCard = new Intent(RuntimeEnvironment.getApplication(), PunchOutDetailActivity.class);
        toCard.putExtra("intent_punch_id", "31");
        toCard.putExtra("intent_punch_need_punch", false);
        PunchOutDetailActivity card = start(PunchOutDetailActivity.class, toCard);
        // Lets the card info request answer and the page bind before its notice row is clicked.
        idle();

        // clickAndOpen returns the settings activity the click starts; with no reminder stored,
        // the weekday row starts hidden.
        PunchNoticeSettingActivity setting = clickAndOpen(card.findViewById(R.id.llNotice), PunchNoticeSettingActivity.class);
        View week = setting.findViewById(R.id.llWeekNs);
        assertEquals("off until switched on", View.GONE, week.getVisibility());

        // Checking the switch shows the weekday row, which stays hidden while the switch is off.
        setting.findViewById(R.id.cbPunchNotice).performClick();
        assertEquals(View.VISIBLE, week.getVisibility());
        // leave Sunday out
        ((View) findTextContaining(week, "周日").getParent()).performClick();
        ((WheelView) setting.findViewById(R.id.wvAmPm)).setCurrentItem(1);   // 下午
        ((WheelView) setting.findViewById(R.id.wvHour)).setCurrentItem(6);   // 7
        ((WheelView) setting.findViewById(R.id.wvMinute)).setCurrentItem(30);
        // Worked example: am/pm item 1 is the afternoon and hour item 6 shows 7, so the hour is 7
        // + 12 = 19, and minute item 30 gives 30, shown as 19:30.
        assertEquals("19:30", ((TextView) setting.findViewById(R.id.tvTime)).getText().toString());

        // The title bar's right button saves; the page finishes at once, while the setting is
        // delivered after a delay, so the alarm is checked only after idling past it.
        setting.findViewById(R.id.top_right_button).performClick();
        assertTrue(setting.isFinishing());
        // the setting reaches the receiver two seconds later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        // The alarm is read from the shadow's schedule rather than waited for.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no alarm was set", alarm);
        // RTC_WAKEUP means the trigger time is wall-clock milliseconds, so it can go into a
        // Calendar in the default time zone and be compared by hour and minute.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm must fall within the next 24 hours: if 19:30 has already passed today it is
        // tomorrow's, for example at 20:00 it lies 23.5 hours ahead.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertTrue(at.getTimeInMillis() - System.currentTimeMillis() <= 24L * 3600 * 1000);
        // The saved intent behind the alarm's PendingIntent shows what fires: the time-up action,
        // aimed explicitly at PunchClockReceiver, with the punch id.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("cn.xjb.shengsheng.punchclock.timeup", fired.getAction());
        assertEquals("31", fired.getStringExtra("intent_punch_id"));
        assertEquals(PunchClockReceiver.class.getName(), fired.getComponent().getClassName());
    }

    @Test
    public void offCancelsTheAlarmAndTimeUpRemindsOnlyOnChosenDays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // a reminder saved earlier: every day at 上午 8:00, armed as the settings page arms it
        PunchClockNoticeEntity saved = new PunchClockNoticeEntity();
        // Hour 7 is shown as 08:00 and arms an 8 o'clock alarm below, so the stored hour is one
        // less than the shown hour.
        saved.setHour(7);
        saved.setMinute(0);
        // All seven days are chosen.
        saved.setWeekNoticeSelected(days(true));
        // The reminder is stored first; the plain punchclock broadcast then arms exactly one alarm
        // from it.
        AppPreferences.setPunchClockNotice(saved, "31");
        app.sendBroadcast(new Intent("cn.xjb.shengsheng.punchclock").putExtra("intent_punch_id", "31"));
        idle();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // the settings page shows it switched on; switching it off and saving cancels the alarm
        Intent toSetting = new Intent(app, PunchNoticeSettingActivity.class).putExtra("intent_punch_id", "31");
        // Opened with only the punch id, the page loads the stored reminder, so the switch starts
        // checked and the time reads 08:00.
        PunchNoticeSettingActivity setting = start(PunchNoticeSettingActivity.class, toSetting);
        CheckBox on = (CheckBox) setting.findViewById(R.id.cbPunchNotice);
        assertTrue(on.isChecked());
        assertEquals("08:00", ((TextView) setting.findViewById(R.id.tvTime)).getText().toString());
        // Unchecking hides the weekday row; saving while off removes the stored reminder and,
        // after the same delay, cancels the alarm.
        on.performClick();
        assertEquals(View.GONE, setting.findViewById(R.id.llWeekNs).getVisibility());
        setting.findViewById(R.id.top_right_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(AppPreferences.getPunchClockNotice("31"));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // time up on a day left out: tomorrow's alarm is set, but nothing is shown
        Calendar now = Calendar.getInstance();
        // Maps Calendar's Sunday-first DAY_OF_WEEK to the list's Monday-first index: Monday (2)
        // gives 0, Saturday (7) gives 5, Sunday (1) gives 6.
        int dow = now.get(Calendar.DAY_OF_WEEK);
        int today = dow == Calendar.SUNDAY ? 6 : dow == Calendar.SATURDAY ? 5 : dow - 2;
        ArrayList<Boolean> notToday = days(true);
        notToday.set(today, false);
        // Only today is left out; storing the entity again replaces the earlier one under "31".
        saved.setWeekNoticeSelected(notToday);
        AppPreferences.setPunchClockNotice(saved, "31");
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A time-up on a day left out shows no notification but still arms the next alarm.
        app.sendBroadcast(new Intent("cn.xjb.shengsheng.punchclock.timeup").putExtra("intent_punch_id", "31"));
        idle();
        assertTrue(shadowOf(notices).getAllNotifications().isEmpty());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        // The next alarm is tomorrow at 8:00; comparing DAY_OF_YEAR after adding one day to now
        // also holds across a month or year end.
        assertEquals(8, next.get(Calendar.HOUR_OF_DAY));
        now.add(Calendar.DATE, 1);
        assertEquals(now.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));

        // time up on a chosen day, with the app in the background: a notice opens the card
        saved.setWeekNoticeSelected(days(true));
        // With every day chosen again, the same time-up now shows exactly one notification, since
        // none was shown before.
        AppPreferences.setPunchClockNotice(saved, "31");
        app.sendBroadcast(new Intent("cn.xjb.shengsheng.punchclock.timeup").putExtra("intent_punch_id", "31"));
        idle();
        assertEquals(1, shadowOf(notices).getAllNotifications().size());
        // The notification's content intent opens the card page for punch "31".
        Intent opens = shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PunchOutDetailActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("31", opens.getStringExtra("intent_punch_id"));
    }

    /**
     * Seven flags, one per weekday in the Monday-first order used above, all set to the given
     * value.
     */
    private static ArrayList<Boolean> days(boolean on) {
        ArrayList<Boolean> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(on);
        }
        return days;
    }
}
