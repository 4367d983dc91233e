package com.belranix.shengsheng.imchat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.app.AccountPrefs;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * What the chat tests share: the stand-in server's answers (the IM answers carry the key the app
 * checks), waiting on the main looper, and finding rows by their text.
 */
final class ChatTestSupport {
    static final String MSG_HOST = "msg.cn.appservice.example";

    private ChatTestSupport() {
    }

    static void answer(File data, String host, String path, String info) throws IOException {
        File file = new File(data, host + path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), info.getBytes(StandardCharsets.UTF_8));
    }

    /** An info whose "data" carries the key the app verifies (hash of the data text and the salt). */
    static String keyed(String data) {
        String key = StringUtils.hash(data + "YOUR_RESPONSE_KEY_SALT").substring(0, 12);
        return "{\"data\":" + data + ",\"extra\":{\"key\":\"" + key + "\",\"json_length\":" + data.length() + "}}";
    }

    static void loggedIn(String ticket, String accountId) {
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId(ticket);
        prefs.setAccountType(1);
        prefs.setAccountId(accountId);
        prefs.setNickName("小明");
        prefs.setSexType("1");
    }

    /** Fresco as the app's start sets it up (the drawee views need it). */
    static void initImages() {
        com.facebook.common.soloader.SoLoaderShim.setInTestMode();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(org.robolectric.RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the screen the last click or route asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openStarted(Activity from, Class<T> expected) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + " instead of " + expected.getName());
        }
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers =
            new java.util.WeakHashMap<Activity, org.robolectric.android.controller.ActivityController<?>>();

    /** The user comes back to a screen opened with openStarted (the one above it closed). */
    static void comeBackTo(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    /** The view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The direct child of list that holds a view showing this text, or null. */
    static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (findText(child, text) != null) {
                return child;
            }
        }
        return null;
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }
}
