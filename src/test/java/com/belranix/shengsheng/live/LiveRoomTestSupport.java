package com.belranix.shengsheng.live;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.live.activity.WatchLiveActivity;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * What the live room tests share: the stand-in server's answers, a logged-in viewer, and reaching
 * a room the way a user does.
 */
final class LiveRoomTestSupport {
    static final String LIVE_HOST = "api.live.apphub.example";
    static final String TRADE_HOST = "trade.live.apphub.example";
    /** The "extra" the live API sends with its data: where relative images and avatars live. */
    static final String EXTRA = "\"extra\":{\"img_host\":\"http://images.example/\",\"avatar_host\":\"http://images.example/\"}";

    private LiveRoomTestSupport() {
    }

    /** The "info" the server answers for host + path. */
    static void answer(File data, String host, String path, String info) throws IOException {
        File file = new File(data, host + path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), info.getBytes(StandardCharsets.UTF_8));
    }

    /** A whole answer body for host + path, e.g. a failure status. */
    static void answerBody(File data, String host, String path, String body) throws IOException {
        File file = new File(data, host + path + ".body.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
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

    /**
     * A logged-in user who has agreed to the live terms; drawee views need the image library.
     * AccountManager.isLoggedIn, which the room asks before following or sending, reads the stored
     * host flag as well.
     */
    static void loggedIn(String ticket, String accountId) {
        com.facebook.common.soloader.SoLoaderShim.setInTestMode();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId(ticket);
        prefs.setAccountType(1);
        prefs.setAccountId(accountId);
        prefs.setNickName("小明");
        prefs.setHost(true);
        AppPreferences.setLiveAgreementAgreed(true);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock going on with the wall clock, until the condition holds (the
     * app's requests answer on it, and the screens post delayed work).
     */
    static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

    /**
     * A live link (a banner's, a push's or a page's "m=live&a=watch" route) followed on whatever
     * screen shows it: the room screen it asks for.
     */
    static WatchLiveActivity openRoomLink(String hostUuid) throws InterruptedException {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The router drops a link followed within 700 ms (wall clock) of the one before, which
        // an earlier test in this JVM may have followed.
        Thread.sleep(700);
        ActivityRouter.openUrl(screen, "m=live&a=watch&id=" + hostUuid);
        return startNext(screen, WatchLiveActivity.class);
    }

    /** Starts, as Android would, the screen the activity asked for last. */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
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

    /** The view with this id that a window (a popup, a dialog) shows, or null. */
    static View shownInWindows(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view with this id in whatever window shows it. */
    static void clickInWindows(int id) {
        View view = shownInWindows(id);
        assertNotNull("no window shows view " + id, view);
        view.performClick();
        idle();
    }

    /** Clicks the button with this text in the dialog shown last. */
    static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = findByText(dialog.getWindow().getDecorView(), text, true);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    /** The (clickable, if asked) text view under view that shows exactly this text, or null. */
    static View findByText(View view, String text, boolean clickable) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && (!clickable || view.isClickable())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The gift at this place on the panel's first page, laid out as the panel shows it. */
    static View giftItem(Dialog panel, int index) {
        View root = panel.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        ViewPager pager = (ViewPager) panel.findViewById(R.id.pager);
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 540);
        return page.getChildAt(index);
    }

    /** The TextView showing exactly this text under root, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the screen out at a phone's size, so that lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
