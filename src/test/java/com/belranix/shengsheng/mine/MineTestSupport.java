package com.belranix.shengsheng.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * What the account tests share: the stand-in server's answers, waiting for the app's requests,
 * and reaching screens the way a user does.
 */
final class MineTestSupport {
    static final String ACCOUNT_HOST = "i.cn.appservice.example";

    private MineTestSupport() {
    }

    /**
     * Starts the stand-in server on this data folder (or points the running one at it). Its ports
     * are fixed, so while another test JVM on this machine holds them, this waits for them.
     */
    static StandInServer startServer(File data) throws Exception {
        long end = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                return StandInServer.start(data);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The data the server answers for host + path (the app reads it from info.data). */
    static void answer(File data, String host, String path, String json) throws IOException {
        write(new File(data, host + path + ".json"), "{\"data\":" + json + "}");
    }

    /** A whole answer body for host + path, e.g. a failure status. */
    static void answerBody(File data, String host, String path, String body) throws IOException {
        write(new File(data, host + path + ".body.json"), body);
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A guest: no ticket, no account. */
    static void guest() {
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId("");
        prefs.setAccountType(0);
        prefs.setSexType("");
        prefs.setNickName("");
    }

    /** Leaves no account, PIN or developer mode behind for the tests that run next. */
    static void cleanUp() {
        guest();
        com.belranix.shengsheng.utils.AppPreferences.setPassword("");
        if (com.belranix.shengsheng.utils.AppPreferences.isDeveloperMode()) {
            com.belranix.shengsheng.utils.AppPreferences.toggleDeveloperMode();
        }
        StandInServer.stop();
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

    static void waitForRequest(final StandInServer server, final String pathSuffix) throws Exception {
        waitUntil("a request to " + pathSuffix, () -> !server.requests(pathSuffix).isEmpty());
    }

    /** The app's main screen with the "my" tab chosen in the tab bar. */
    static NavigationActivity openMyTab() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, new Intent()).setup().get();
        idle();
        nav.findViewById(R.id.tabMy).performClick();
        idle();
        return nav;
    }

    /** The intent the last clickAndOpen started its screen with. */
    static Intent lastOpened;

    /** Clicks a view and starts the screen it asked for, with the intent it gave. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T clickAndOpen(Activity from, View view, Class<T> expected) {
        view.performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        lastOpened = next;
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            fail("started " + next.getComponent().getClassName() + " instead of " + expected.getName());
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // screens show their text in their own toast view; plain toasts carry it themselves
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.toast_tv);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The title of the dialog shown last, or null. */
    static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView title = (TextView) dialog.findViewById(R.id.title);
        return title == null ? null : title.getText().toString();
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = findByText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    /** Clicks the view with this id in whatever window shows it (a popup, a dialog). */
    static void clickInWindows(int id) {
        java.util.List<View> roots = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                found.performClick();
                idle();
                return;
            }
        }
        fail("no window shows view " + id);
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isClickable()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
