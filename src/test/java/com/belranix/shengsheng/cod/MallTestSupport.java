package com.belranix.shengsheng.cod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.utils.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * What the mall tests share: the stand-in server on a data folder the test fills, the way from the
 * launcher to the main screen, and waiting for the app's background requests.
 */
final class MallTestSupport {
    final File data;
    final StandInServer server;

    private MallTestSupport(File data, StandInServer server) {
        this.data = data;
        this.server = server;
    }

    static MallTestSupport start() throws IOException {
        File data = Files.createTempDirectory("mall-data").toFile();
        return new MallTestSupport(data, StandInServer.start(data));
    }

    /** The file that answers this URL: HOST/PATH, or HOST/PATH/M/A for a .php URL. */
    private File fileFor(String url, String suffix) throws IOException {
        URL u = new URL(url);
        String key = u.getHost() + u.getPath();
        if (u.getPath().endsWith(".php") && u.getQuery() != null) {
            String m = null, a = null;
            for (String pair : u.getQuery().split("&")) {
                if (pair.startsWith("m=")) m = pair.substring(2);
                if (pair.startsWith("a=")) a = pair.substring(2);
            }
            key = key + "/" + m + "/" + a;
        }
        File f = new File(data, key + suffix);
        f.getParentFile().mkdirs();
        return f;
    }

    /** The server answers this URL with {"response_status":"success","msg":"","info":info}. */
    void answer(String url, String info) throws IOException {
        Files.write(fileFor(url, ".json").toPath(), info.getBytes(StandardCharsets.UTF_8));
    }

    /** The server answers this URL with this whole body. */
    void answerBody(String url, String body) throws IOException {
        Files.write(fileFor(url, ".body.json").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    List<StandInServer.Request> requests(String url) throws IOException {
        return server.requests(new URL(url).getPath());
    }

    /** Lets background requests and posted work run until the condition holds (or ~10 s pass). */
    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets posted work and answered requests settle for a short while. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Starts the manifest's launcher activity as Android would and follows the screens it opens
     * until the main screen is up. The guide is marked as seen, as after a first run.
     */
    static NavigationActivity launchApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.setFirstOpenApp(false);
        AppPreferences.setVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        launch.setClassName(app, found.get(0).activityInfo.name);
        Activity current = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 5 && !(current instanceof NavigationActivity); i++) {
            current = next(Activity.class);
        }
        return (NavigationActivity) current;
    }

    /** The intent of the screen next() opened last. */
    static Intent lastIntent;

    /** Builds and shows the activity the app started last, which must be of this type. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was opened");
        }
        lastIntent = intent;
        Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!type.isAssignableFrom(started)) {
            throw new AssertionError("opened " + started.getName() + ", not " + type.getName());
        }
        T activity = type.cast(Robolectric.buildActivity(started, intent).setup().get());
        settle();
        return activity;
    }

    /**
     * The text of the toast shown last. The screens show their own toast layout, whose text is in
     * toast_tv; plain toasts carry their text themselves.
     */
    static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            View text = toast.getView().findViewById(com.belranix.shengsheng.R.id.toast_tv);
            if (text instanceof TextView) {
                return ((TextView) text).getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view as a user would and lets the app react. */
    static void tap(View view) {
        view.performClick();
        settle();
    }

    /** Every visible text under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The first visible view showing exactly this text, or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A user logged in as the app stores it (ticket, user account), with a bound and verified
     * mobile where the job asks for one.
     */
    static void logIn(String ticket, boolean verifiedMobile) {
        com.belranix.shengsheng.app.AccountPrefs prefs = com.belranix.shengsheng.app.AccountPrefs.getInstance();
        prefs.setTicketId(ticket);
        prefs.setAccountType(1);
        prefs.setAccountId("1001");
        prefs.setNickName("Mia");
        prefs.setBindMobile(verifiedMobile);
        prefs.setCheckMobile(verifiedMobile);
    }

    /** Back to a guest; the account singleton outlives the test otherwise. */
    static void logOut() {
        com.belranix.shengsheng.app.AccountPrefs prefs = com.belranix.shengsheng.app.AccountPrefs.getInstance();
        prefs.setTicketId("");
        prefs.setAccountType(0);
        prefs.setAccountId("");
        prefs.setNickName("");
        prefs.setBindMobile(false);
        prefs.setCheckMobile(false);
    }

    /** The screens open() started, closed again by closeOpened(). */
    private static final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    /**
     * Starts the screen the app asked for last, as Android would (it must be of this type), and
     * keeps it to be closed by closeOpened() at the end of the test.
     */
    static <T extends Activity> T open(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was opened");
        }
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /** Closes (pause, stop, destroy) what open() started, newest first. */
    static void closeOpened() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        opened.clear();
    }

    /**
     * Follows an "m=..&a=.." link as the app does for banners, pushes and pages. The router drops
     * a link followed within 700 ms of the one before, which an earlier test may have followed.
     */
    static void followLink(Activity from, String link) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Thread.sleep(750);
        com.belranix.shengsheng.utils.ActivityRouter.openUrl(from, link);
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable posted on the clicked view has
     * run; a screen closed before that (in an earlier test of this JVM) leaves every later
     * ButterKnife click ignored. This lets them through again.
     */
    static void allowBoundClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
