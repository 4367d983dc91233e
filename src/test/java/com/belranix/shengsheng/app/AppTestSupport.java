/*
 * Gives the Robolectric tests their shared helpers: a JUnit rule that starts StandInServer on a
 * fresh temporary data folder and writes its canned answers there as files, loops that run the
 * main looper alongside the wall clock so answers posted from server threads get delivered,
 * starting and resuming the activities the app asked for, and tree searches for texts, toasts,
 * dialogs and popup windows. Most helpers end by idling or settling the main looper, so a test can
 * assert right after calling them. The static lastIntent and controllers map carry state between
 * calls: start() records each controller so comeBackTo() can find it later, and nextStarted()
 * records the intent it took.
 */
package com.belranix.shengsheng.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The helpers all tests share: the stand-in server on a data folder of the test's own, waiting on
 * the main looper while the server answers from its own threads, starting the screens the app asks
 * for, and finding the texts, toasts and dialogs it shows. Each part's own support class keeps only
 * what is its own.
 */
public final class AppTestSupport {
    /** The account API's host. */
    public static final String I_HOST = "i.cn.appservice.example";

    /**
     * Only static helpers and the nested rule; no instance is ever made.
     */
    private AppTestSupport() {
    }

    /**
     * The stand-in server, as a rule: started on a fresh data folder before each test (the @Before
     * methods can already give its answers) and stopped after it.
     */
    public static final class StandIn extends TemporaryFolder {
        /**
         * The folder the server reads its answers from; it is set in before(), and write() puts
         * every answer file under it.
         */
        public File data;
        /**
         * Stays null until a start succeeds, which is what ends the retry loop in before().
         */
        private StandInServer server;

        @Override
        protected void before() throws Throwable {
            // The temporary root must exist before newFolder() can make the data folder inside it.
            super.before();
            data = newFolder("data");
            // The ports are fixed: while another test JVM on this machine holds them, wait for them.
            long end = System.currentTimeMillis() + 180000;
            while (server == null) {
                try {
                    // Only a BindException is retried, every 500 ms until 180000 ms (three
                    // minutes) have passed; any other failure ends before() at once.
                    server = StandInServer.start(data);
                } catch (java.net.BindException busy) {
                    if (System.currentTimeMillis() > end) {
                        throw busy;
                    }
                    Thread.sleep(500);
                }
            }
        }

        @Override
        protected void after() {
            // The server is stopped before super.after() deletes the temporary folder that holds
            // its answer files.
            StandInServer.stop();
            super.after();
        }

        /**
         * Lets the app's requests through until none has come for a while: the main screen sends
         * its startup requests from a background thread, and none should reach a later test's server.
         */
        public void drain() throws InterruptedException {
            // quiet counts rounds in a row with no new request, and seen is the request count
            // after the last round.
            int quiet = 0;
            int seen = requests().size();
            // Stops after four quiet rounds (about 320 ms with no new request) or after 50 rounds
            // in all; for example, counts of 3, 3, 3, 3, 3 give quiet 1, 2, 3, 4 and end the loop.
            for (int i = 0; i < 50 && quiet < 4; i++) {
                Thread.sleep(80);
                // The looper is advanced by the same 80 ms the thread slept, so answers posted
                // from the server's threads are delivered and may lead to further requests.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80));
                int now = requests().size();
                quiet = now == seen ? quiet + 1 : 0;
                seen = now;
            }
        }

        /** The server answers host + path with {"response_status":"success","msg":"","info":info}. */
        public void answer(String host, String path, String info) throws IOException {
            // The file name is host plus path, so answer("mall.cn.appservice.example",
            // "/v3/Config/detail", ...) writes mall.cn.appservice.example/v3/Config/detail.json
            // under the data folder.
            write(host + path + ".json", info);
        }

        /** The server answers host + path with this whole body (e.g. a failure status). */
        public void answerBody(String host, String path, String body) throws IOException {
            // The ".body.json" suffix keeps a whole-body answer apart from an info-only answer for
            // the same path.
            write(host + path + ".body.json", body);
        }

        /** As answer(host, path, info), for a URL (for a .php URL, its m and a name the answer). */
        public void answer(String url, String info) throws IOException {
            write(key(url) + ".json", info);
        }

        public void answerBody(String url, String body) throws IOException {
            write(key(url) + ".body.json", body);
        }

        /**
         * Builds the same file key as the host-and-path form; the port is not part of it, and the
         * query is dropped unless the path ends in ".php".
         */
        private static String key(String url) throws IOException {
            URL u = new URL(url);
            String key = u.getHost() + u.getPath();
            if (u.getPath().endsWith(".php") && u.getQuery() != null) {
                String m = null, a = null;
                for (String pair : u.getQuery().split("&")) {
                    m = pair.startsWith("m=") ? pair.substring(2) : m;
                    // When m or a appears more than once, the last one wins; when one is absent
                    // its place in the key reads "null".
                    a = pair.startsWith("a=") ? pair.substring(2) : a;
                }
                key = key + "/" + m + "/" + a;
            }
            return key;
        }

        private void write(String name, String text) throws IOException {
            File file = new File(data, name);
            // mkdirs() makes the nested folders that the slashes in the key call for; its result
            // is ignored, because the folders may already exist from an earlier answer.
            file.getParentFile().mkdirs();
            // Files.write replaces an existing file, so a later answer for the same key overrides
            // the earlier one.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        }

        /** The requests received in this test, oldest first. */
        public List<StandInServer.Request> requests() {
            // The rule starts a new server for each test, so this list holds only the current
            // test's requests.
            return server.requests();
        }

        /** The requests to this path (its end), or to this URL's path. */
        public List<StandInServer.Request> requests(String path) {
            try {
                // A full URL is reduced to its path, so its host and query do not narrow the
                // match; a MalformedURLException is rethrown unchecked.
                return server.requests(path.contains("://") ? new URL(path).getPath() : path);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /** Waits for the first request to this path and returns it. */
        public StandInServer.Request waitForRequest(String path) throws Exception {
            waitUntil("a request to " + path, () -> !requests(path).isEmpty());
            // Returns the oldest matching request, even when more have arrived by then.
            return requests(path).get(0);
        }

        /** The last request to this path (one must have come). */
        public StandInServer.Request last(String path) {
            List<StandInServer.Request> sent = requests(path);
            // The list must not be empty, or get() throws IndexOutOfBoundsException.
            return sent.get(sent.size() - 1);
        }
    }

    // The main looper. The app's requests answer on it from other threads, so waiting runs it.

    public static void idle() {
        // Runs only the tasks that are already due; the looper's clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on with the wall clock, until the condition holds. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        // Work that is already posted runs before the first check, so a condition that already
        // holds returns without any wait.
        idle();
        long end = System.currentTimeMillis() + 15000;
        long last = System.currentTimeMillis();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail() throws an AssertionError, which ends the loop about 15 s after it began.
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            // as much looper time as went by on the wall clock, so a loaded machine's delays end
            long now = System.currentTimeMillis();
            // Math.max keeps each step at 20 ms or more; when 120 ms went by since the last step,
            // the looper moves on 120 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(20, now - last)));
            last = now;
        }
    }

    /** As waitUntil, but says whether the condition came to hold (in about 10 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        // Up to 200 rounds, each advancing the looper 100 ms before checking and then sleeping 50
        // ms: about 10 s of wall time, but up to 20 s of looper time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        // A last check after the final sleep; the result goes back to the caller, who decides
        // whether a false should fail the test.
        return condition.getAsBoolean();
    }

    /** Lets posted work and answered requests settle for a short while. */
    public static void settle() {
        // Always takes all ten rounds, which is one second of looper time and about 300 ms of wall
        // time, whether or not anything is pending.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(30);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so callers do not need a throws
            // clause.
            Thread.currentThread().interrupt();
        }
    }

    // Screens.

    /** The intent of the screen startNext() started last. */
    public static Intent lastIntent;

    /**
     * Weak keys let finished activities be collected; only activities built through start() are in
     * this map.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /**
     * Starts, as Android would, the screen the app asked for last (waiting for it), which must be
     * of this class.
     */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        // The intent must name a component, and class names are compared, so a subclass of type
        // does not match.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + " instead of " + type.getName());
        }
        return start(type, intent);
    }

    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        // Waits only when nothing is queued yet; if waitFor times out, the assert below reports
        // "nothing was started".
        if (shadowOf(app).peekNextStartedActivity() == null) {
            waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        }
        // getNextStartedActivity() takes the intent off the queue, so the next call sees a
        // different one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return lastIntent = intent;
    }

    /** Starts this screen with this intent, as Android would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible, as a real launch would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is kept so that comeBackTo() can pause and resume this same activity
        // later.
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Clicks a view and starts the screen it asked for. */
    public static <T extends Activity> T clickAndOpen(View view, Class<T> type) {
        view.performClick();
        idle();
        return startNext(type);
    }

    /** The user comes back to a screen started here (the one above it closed). */
    public static void comeBackTo(Activity activity) {
        // The activity must have come from start(); any other activity has no controller here, and
        // get() returns null.
        controllers.get(activity).pause().resume();
        idle();
    }

    /** The app's main screen, as the launcher shows it. */
    public static NavigationActivity openMain() {
        return start(NavigationActivity.class, new Intent());
    }

    /** The app's main screen with the "my" tab chosen in the tab bar. */
    public static NavigationActivity openMyTab() {
        NavigationActivity nav = openMain();
        click(nav, R.id.tabMy);
        return nav;
    }

    /**
     * Starts the manifest's launcher activity as Android would and follows the screens it opens
     * until the main screen is up. The guide is marked as seen, as after a first run.
     */
    public static NavigationActivity launchApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These preferences are set before the launcher activity is built, so it reads them when
        // it decides which screen comes next.
        AppPreferences.setFirstOpenApp(false);
        AppPreferences.setVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first activity that answers the launcher intent and names it in the intent, as
        // the system does when it launches an app.
        launch.setClassName(app, found.get(0).activityInfo.name);
        Activity current = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Follows at most five screens; if the main screen is not up by then, the cast below
        // throws ClassCastException.
        for (int i = 0; i < 5 && !(current instanceof NavigationActivity); i++) {
            Intent intent = nextStarted();
            current = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // Gives each new screen time to post the start of the screen after it.
            settle();
        }
        return (NavigationActivity) current;
    }

    /**
     * Follows an "m=..&a=.." link as the app does for banners, pushes and pages. The router drops
     * a link followed within 700 ms of the one before.
     */
    public static void followLink(Activity from, String link) throws InterruptedException {
        // Clearing the queue means a following startNext() sees only what this link starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // 750 ms is just over the 700 ms window described above, so the router does not drop this
        // link.
        Thread.sleep(750);
        ActivityRouter.openUrl(from, link);
    }

    /** The screen's whole window. */
    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The dialog's whole window. */
    public static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Lays the screen out at a phone's size, so that lists bind their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Lays this window's views out at a phone's size. */
    public static void layout(View root) {
        // Exact specs force the whole tree to a 1080 by 1920 size, whatever the views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
    }

    // What the user does.

    /** Taps the view as a user would and lets the app react. */
    public static void tap(View view) {
        view.performClick();
        settle();
    }

    /**
     * A finger's tap at the middle of target's place on its window: the window hands the touch to
     * whatever view lies on top there, as on a phone. The window must be laid out.
     */
    public static void tapAt(View target) {
        tapAt(target, 0);
    }

    /** A finger's tap dx pixels right of the middle of target's place on its window. */
    public static void tapAt(View target, float dx) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // For example, a target at (100, 200) in its window, 300 wide and 80 tall, with dx 0 gives
        // x = 250 and y = 240.
        float x = at[0] + target.getWidth() / 2f + dx, y = at[1] + target.getHeight() / 2f;
        // The touch goes to the root view, so the window's own hit testing picks the view that
        // receives it, which may be a view lying over the target.
        View window = target.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up land on the same point 50 ms apart, which views treat as a tap rather than a
        // drag.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    /** The direct child of list that holds this view. */
    public static View rowOf(ViewGroup list, View inner) {
        View row = inner;
        // inner must lie inside list; the walk climbs one parent at a time until it reaches list's
        // direct child.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The nearest view at or above inner that holds a view with this id (a row and its button). */
    public static View parentHolding(View inner, int id) {
        View row = inner;
        // findViewById also matches the view itself, so inner is returned when it has the id.
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Clicks the item of the list that holds this view, as a tap on it does. */
    public static void clickRow(AdapterView<?> list, View inner) {
        View row = rowOf(list, inner);
        // The adapter position comes from the row, and 0 is passed as the item id.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    /** The direct child of list that holds a view showing exactly this text, or null. */
    public static View rowWithText(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Uses findText, so the match is exact after trimming, and hidden rows are skipped.
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    // Texts.

    /** The first shown TextView under root showing exactly this text (trimmed), or null. */
    public static TextView findText(View root, String text) {
        return find(root, text, false);
    }

    /** The first shown TextView under root whose text contains this text, or null. */
    public static TextView findTextContaining(View root, String text) {
        return find(root, text, true);
    }

    private static TextView find(View root, String text, boolean part) {
        // A view that is not VISIBLE is skipped with its whole subtree, even when a child under it
        // is marked visible.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView) {
            String shown = String.valueOf(((TextView) root).getText());
            // A partial match searches the text untrimmed; an exact match trims the shown text but
            // not the text it is compared with.
            if (part ? shown.contains(text) : shown.trim().equals(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are searched depth first in child order, so the first match in layout
                // order wins.
                TextView found = find(group.getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a shown TextView under root contains this text, and returns it. */
    public static TextView waitForText(View root, String text) throws Exception {
        // A one-element array lets the lambda hand its match back out.
        TextView[] found = new TextView[1];
        waitUntil("\"" + text + "\" on screen", () -> (found[0] = findTextContaining(root, text)) != null);
        return found[0];
    }

    /** Every shown text under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts that are empty or only whitespace are left out, and the rest are stored trimmed.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The text of the toast shown last: a screen's own toast view (its text view, or the title and
     * content lines of the two-row toast), else the plain toast's text; null when none was shown.
     */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view != null) {
            // A custom toast view is checked for toast_tv first; the two-row layout is used only
            // when that id is absent.
            TextView text = (TextView) view.findViewById(R.id.toast_tv);
            if (text != null) {
                return text.getText().toString();
            }
            TextView title = (TextView) view.findViewById(R.id.tvTitle);
            TextView content = (TextView) view.findViewById(R.id.tvContent);
            if (title != null && content != null) {
                // The title and content are joined with a newline, for example "Title\nBody".
                return title.getText() + "\n" + content.getText();
            }
        }
        // Used only when the toast has no custom view, or when its view has neither layout's ids.
        return ShadowToast.getTextOfLatestToast();
    }

    // Dialogs and popups.

    /** The dialog shown last, if it is showing, else null. */
    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered; an earlier dialog that is still showing gives null
        // here.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Waits until the dialog shown last is of this kind and showing, and returns it; a progress
     * dialog shown while a request is on its way is not taken for it.
     */
    public static <T extends Dialog> T waitForDialog(Class<T> type) throws Exception {
        // The type check runs on the latest showing dialog only, so it passes only once a dialog
        // of this type is the latest one shown.
        waitUntil("a " + type.getSimpleName(), () -> type.isInstance(showingDialog()));
        return type.cast(showingDialog());
    }

    /** Waits until the dialog shown last is showing with this text in it, and returns it. */
    public static Dialog waitForDialog(String text) throws Exception {
        // The dialog's whole window is searched for visible text containing the given text.
        waitUntil("a dialog with \"" + text + "\"", () -> showingDialog() != null
                && findTextContaining(showingDialog().getWindow().getDecorView(), text) != null);
        return showingDialog();
    }

    /** The title of the dialog shown last, or null. */
    public static String latestDialogTitle() {
        Dialog dialog = showingDialog();
        // The title is looked up under R.id.title; a dialog without that view gives null.
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.title);
        return title == null ? null : title.getText().toString();
    }

    /** Clicks the button with this text in the dialog shown last. */
    public static void clickDialogButton(String text) {
        // Unlike showingDialog(), this takes the latest dialog even when it is no longer showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // The match is exact and untrimmed, and the view must be clickable, so plain labels with
        // the same text are skipped.
        View button = findByText(dialog.getWindow().getDecorView(), text, true);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    /** The (clickable, if asked) text view under view that shows exactly this text, or null. */
    public static View findByText(View view, String text, boolean clickable) {
        // Unlike find(), visibility is not checked, so a hidden view can match.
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

    /** The view with this id that a window (a popup, a dialog) shows, or null. */
    public static View shownInWindows(int id) {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are searched newest first, so a popup over a dialog wins when both have the id.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = roots.get(i).findViewById(id);
            // isShown() also asks that every ancestor be visible, so a view with the id inside a
            // hidden part of the window is passed over.
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view with this id in whatever window shows it. */
    public static void clickInWindows(int id) {
        View view = shownInWindows(id);
        assertNotNull("no window shows view " + id, view);
        view.performClick();
        idle();
    }

    // The user.

    /** A user (小明) logged in as the app stores it, with account 1001. */
    public static void loggedIn(String ticket) {
        loggedIn(ticket, "1001");
    }

    public static void loggedIn(String ticket, String accountId) {
        AccountPrefs prefs = AccountPrefs.getInstance();
        prefs.setTicketId(ticket);
        // Account type 1 marks a logged-in account; guest() sets it back to 0.
        prefs.setAccountType(1);
        prefs.setAccountId(accountId);
        prefs.setNickName("小明");
        prefs.setSexType("1");
    }

    /** A logged-in user with a bound and verified mobile, as rewards, gifts and bets ask. */
    public static void loggedInWithMobile(String ticket) {
        loggedIn(ticket);
        AccountPrefs.getInstance().setBindMobile(true);
        AccountPrefs.getInstance().setCheckMobile(true);
    }

    /** A guest: no ticket, no account. */
    public static void guest() {
        AccountPrefs prefs = AccountPrefs.getInstance();
        // The guest's fields are set to empty strings, not null.
        prefs.setTicketId("");
        prefs.setAccountType(0);
        prefs.setAccountId("");
        prefs.setSexType("");
        prefs.setNickName("");
    }
}
