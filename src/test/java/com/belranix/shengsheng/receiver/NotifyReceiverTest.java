/*
 * Sends broadcasts through the application so that the receiver registered in the manifest handles
 * them. It then idles the main looper and reads the shadow NotificationManager and AlarmManager.
 * The daily reminder takes its text from AppPreferences.setAlertContent, posts notification id 1
 * opening SplashActivity, and leaves an alarm scheduled. Boot completion alone schedules an alarm.
 * The cart action, delivered through a direct onReceive, posts id 1 opening NavigationActivity on
 * shopCart_tab.
 */
package com.belranix.shengsheng.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.app.SplashActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily comeback reminder and the cart reminders reach the manifest's receiver as
 * broadcasts, post a notification that opens the app, and the daily alarm is armed again (also
 * after a reboot).
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyReceiverTest {

    @Test
    public void dailyReminderNotifiesOpensTheLauncherAndRearms() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setAlertContent("好久不见，快回来看看");
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        app.sendBroadcast(new Intent("cn.xjb.shengsheng.notification"));
        // Broadcast delivery is queued on the main looper; without idling, nothing has run yet
        // when the asserts read the notification.
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(notifications).getNotification(1);
        assertNotNull(shown);
        assertEquals("好久不见，快回来看看", shadowOf(shown).getContentText().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertNotNull("the next reminder is armed", shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void bootRearmsTheReminderAndCartReminderOpensTheCartTab() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Each test gets a new Robolectric application, so no alarm exists before the boot
        // broadcast; this check ties the later alarm to the boot.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // Called directly instead of broadcast, so this part exercises the receiver's handling of
        // the cart action, not its manifest filter, and needs no idle.
        new NotifyReceiver().onReceive(app, new Intent("cn.xjb.shengsheng.shopcart.limit"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(NavigationActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("shopCart_tab", opens.getStringExtra("intent_param_tab_select"));
    }
}
