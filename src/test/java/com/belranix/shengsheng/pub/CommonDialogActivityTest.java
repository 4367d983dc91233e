/*
 * Checks the in-app reminder path. NotifyReceiver sees the app in the foreground and starts
 * CommonDialogActivity, which shows a dialog; its positive button starts the target screen and
 * finishes the dialog screen. Robolectric builds the dialog screen from the started intent, and
 * the main looper is idled after each click so that posted work runs before the assertions.
 */
package com.belranix.shengsheng.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.cod.FlashSaleActivity;
import com.belranix.shengsheng.forum.PunchOutDetailActivity;
import com.belranix.shengsheng.receiver.NotifyReceiver;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reminders, the part shown while the app is open: a reminder opens the dialog screen,
 * whose button goes on to the flash sale or the punch card and closes the dialog screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogActivityTest {

    /**
     * Both tests start activities and read started intents through this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void flashSaleReminderInTheForegroundOpensTheDialogAndGoesToTheSale() {
        // A task whose top activity is NavigationActivity makes ActivityManager report the app as
        // in front, the case in which the receiver opens the dialog.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, NavigationActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        // The receiver is called directly with the flash-sale action and its message. The started
        // intent is then read from the application, because the receiver has no activity.
        new NotifyReceiver().onReceive(app, new Intent("cn.xjb.shengsheng.flashsale")
                .putExtra("intent_flash_sale_content", "10点场马上开抢"));
        Intent dialogIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());

        // Building the screen from dialogIntent keeps the extras the receiver put in, which is
        // where the dialog's message comes from.
        CommonDialogActivity activity = Robolectric.buildActivity(CommonDialogActivity.class, dialogIntent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("10点场马上开抢", ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FlashSaleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void punchTimeDialogOpensThePunchCard() {
        // This dialog is started without the receiver: the type extra selects the punch-time
        // dialog, and the punch id is passed along.
        Intent intent = new Intent(app, CommonDialogActivity.class)
                .putExtra("intent_dialog_activity_type", "intent_dialog_activity_value_punch_time_up")
                .putExtra("intent_dialog_activity_value_punchid", "12");
        CommonDialogActivity activity = Robolectric.buildActivity(CommonDialogActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);

        dialog.findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PunchOutDetailActivity.class.getName(), next.getComponent().getClassName());
        // The punch id is passed on unchanged under intent_punch_id.
        assertEquals("12", next.getStringExtra("intent_punch_id"));
        assertTrue(activity.isFinishing());
    }
}
