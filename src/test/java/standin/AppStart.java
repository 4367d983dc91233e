/*
 * Starts a StandInServer on the data folder, finds the launcher activity through the package
 * manager and runs it up to two times, following each started activity in turn. For each screen,
 * run builds it, lets it work until it starts another activity or the budget runs out, prints its
 * visible texts and moves to the started intent. A launch is done when its last screen is an
 * unfinished NavigationActivity; otherwise it is repeated once. All server requests are printed at
 * the end.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command's host part (see README): starts the stand-in server on a data folder
 * (-Dstart.data, default stubs/data), launches the manifest's MAIN/LAUNCHER activity as Android
 * would, lets the app go on by itself, and prints each screen it passes through with its texts.
 * A first launch stops at the guide, which waits for the user; the app is then launched once more,
 * as a user tapping its icon again would, and goes on to the main screen.
 * Not a test: surefire runs it only when named with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Caps the screens followed in one launch, so two activities that start each other cannot loop
     * forever.
     */
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        File data = new File(System.getProperty("start.data", "stubs/data"));
        StandInServer server = StandInServer.start(data.getAbsoluteFile());
        Application app = RuntimeEnvironment.getApplication();

        // setPackage limits the query to this app's own MAIN/LAUNCHER entries; when there are
        // several matches, the first one is used.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        // NEW_TASK matches how a launcher starts an app from outside any activity.
        launch.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        for (int launches = 0; launches < 2; launches++) {
            System.out.println("== launch " + (launches + 1) + ": " + launch.getComponent().getClassName());
            // A fresh copy of the intent is passed each time, so one launch cannot change the
            // intent the next one reuses.
            if (run(app, new Intent(launch))) {
                break;
            }
        }
        System.out.println("== requests to the stand-in server:");
        for (StandInServer.Request request : server.requests()) {
            System.out.println("   " + request);
        }
    }

    /** Runs one launch to its last screen; true when that screen is the task's root (the main screen). */
    private static boolean run(Application app, Intent launch) throws Exception {
        Intent next = launch;
        Activity activity = null;
        for (int screen = 0; next != null && screen < MAX_SCREENS; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            // let the screen's own requests, timers and animations run, as a few seconds of use would
            for (int i = 0; i < 50 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                waitForBackgroundWork();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            activity = controller.get();
            System.out.println("== screen: " + activity.getClass().getName());
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("   " + text);
            }
            // Null when this screen started nothing, which ends the loop with this screen as the
            // last one.
            next = shadowOf(app).getNextStartedActivity();
        }
        // A launch that ends on a finishing screen or on any other screen returns false, which
        // makes start try one more launch.
        return activity != null && !activity.isFinishing() && activity.getClass().getSimpleName().equals("NavigationActivity");
    }

    private static void waitForBackgroundWork() throws InterruptedException {
        Thread.sleep(20);
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Returning here skips the hidden view's whole subtree, so texts under it are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped and the rest are trimmed, so padding does not show in the
            // printout.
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
}
