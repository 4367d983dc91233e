package com.belranix.shengsheng.forum;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.app.AccountPrefs;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * What the forum tests share: the stand-in server's answers, waiting on the app's requests, and
 * finding the texts the screens show.
 */
final class ForumTestSupport {
    static final String BBS_HOST = "bbs.cn.appservice.example";

    private ForumTestSupport() {
    }

    /** The "info" the server answers for host + path. */
    static void answer(File data, String host, String path, String info) throws IOException {
        File file = new File(data, host + path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), info.getBytes(StandardCharsets.UTF_8));
    }

    /** The whole body the server answers for host + path, e.g. a failure status. */
    static void answerBody(File data, String host, String path, String body) throws IOException {
        File file = new File(data, host + path + ".body.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** A logged-in user with the given ticket. */
    static void loggedIn(String ticket) {
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId(ticket);
        prefs.setAccountType(1);
        prefs.setAccountId("1001");
        prefs.setNickName("小明");
        prefs.setSexType("1");
    }

    /** A guest again: no ticket, no account (for the tests that run next). */
    static void guest() {
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId("");
        prefs.setAccountType(0);
        prefs.setSexType("");
        prefs.setNickName("");
    }

    /**
     * The manifest names no Application class yet, so the image library the screens' drawee views
     * need is started here, with its native loader in test mode.
     */
    static void initImages() {
        com.facebook.common.soloader.SoLoaderShim.setInTestMode();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(org.robolectric.RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until a shown TextView under root shows this text, and returns it. */
    static TextView waitForText(final View root, final String text) throws Exception {
        final TextView[] found = new TextView[1];
        waitUntil("\"" + text + "\" on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = findText(root, text);
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The first shown TextView under root whose text contains this text, or null. */
    static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView child = findText(group.getChildAt(i), text);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Clicks a view and starts the screen it asked for, with the intent it gave. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T clickAndOpen(Activity from, View view, Class<T> expected) {
        view.performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + " instead of " + expected.getName());
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    /**
     * The text of the toast shown last: a screen's own toast view (its text view, or the title and
     * content lines of the two-row toast), else the plain toast's text; null when none was shown.
     */
    static String latestToastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            TextView text = (TextView) view.findViewById(com.belranix.shengsheng.R.id.toast_tv);
            if (text != null) {
                return text.getText().toString();
            }
            TextView title = (TextView) view.findViewById(com.belranix.shengsheng.R.id.tvTitle);
            TextView content = (TextView) view.findViewById(com.belranix.shengsheng.R.id.tvContent);
            if (title != null && content != null) {
                return title.getText() + "\n" + content.getText();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
