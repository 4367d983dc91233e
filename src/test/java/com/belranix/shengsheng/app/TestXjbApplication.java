/*
 * Robolectric creates this Application for every test and calls afterTest when the test ends.
 * onCreate resets process-wide static state through reflection before the app's own onCreate runs,
 * then records every activity's lifecycle state in open; afterTest uses that record to unwind the
 * screens still alive. startService creates declared services itself on the main looper, keeps
 * them in services and numbers their start commands with serviceStarts. The reflection helpers
 * turn a missing field or constructor into IllegalStateException, so a renamed field in the app
 * fails the run instead of leaving state behind. requestThreads scans all thread stacks for the
 * app's request classes, and waitForRequests and settleRequests poll it.
 */
package com.belranix.shengsheng.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.live.danmu.LiveRoomSocket;
import com.belranix.shengsheng.pub.model.XjbModel;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AppForegroundStateManager;
import com.liulishuo.filedownloader.util.FileDownloadProperties;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import io.rong.imlib.RongIMClient;

/**
 * The Application every test runs with: Robolectric takes a class named "Test" + the manifest's
 * Application, in its package, in the Application's place, and tells a TestLifecycleApplication
 * when each test ends.
 *
 * Each test gets a new Application, files and preferences, but the app's classes stay loaded for
 * the whole run, and with them their static state. So that each test starts as the process of a
 * freshly installed app would, and leaves nothing running into the next:
 * - before the app's own onCreate, the static state a new process would not have is set back:
 *   the route and click debounces, the eager singletons that keep state of their own (made anew;
 *   PermissionSettings would go on reading the preferences of the first test's Application), the
 *   foreground state and its listeners, the activity stacks, the host mapping, and event
 *   subscribers left over, the chat service stand-in's conversations, and the live room socket's
 *   address;
 * - after the test, the screens it left open are closed (so they stop hearing events), subscribers
 *   still registered are dropped, the live room's socket is disconnected and dropped, and the app's
 *   requests still on their way are waited for (so none reaches the stand-in server while the next
 *   test uses it).
 * A test that names its Application in @Config runs without all this.
 */
public class TestXjbApplication extends XjbApplication implements TestLifecycleApplication {
    /**
     * States rise in order, so state >= STARTED in closeOpenActivities covers both started and
     * resumed activities.
     */
    private static final int CREATED = 0;
    private static final int STARTED = 1;
    private static final int RESUMED = 2;

    /** The activities of this test not destroyed yet, oldest first, with their lifecycle state. */
    private final Map<Activity, Integer> open = new LinkedHashMap<>();

    /** The services started, by name. */
    private final Map<ComponentName, Service> services = new HashMap<>();
    /**
     * Start id passed to onStartCommand; it is shared by all services of this Application and
     * counts 1, 2, 3 across them.
     */
    private int serviceStarts;

    @Override
    public void onCreate() {
        // Runs first so that the app's own onCreate finds the static state already set back.
        startAsANewProcess();
        super.onCreate();
        // The host runs the app in one process, so FileDownloader keeps its service in it (as its
        // process.non-separate setting does): the :filedownloader process can't be had here.
        set(FileDownloadProperties.getImpl(), "processNonSeparate", true);
        // Every callback overwrites the activity's entry, so a pause falls back to STARTED, a stop
        // to CREATED, and destroy removes the entry. Putting an existing key keeps its place in
        // the LinkedHashMap, so open stays ordered by creation.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                open.put(activity, CREATED);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                open.put(activity, STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                open.put(activity, RESUMED);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                open.put(activity, STARTED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                open.put(activity, CREATED);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                open.remove(activity);
            }
        });
    }

    /**
     * The host's part of starting a service, as Android does it (Robolectric only records the
     * start): a service the manifest declares is created once, on the main thread, and given each
     * start command; one it does not declare is not started. FileDownloader starts its service so
     * to fetch an update.
     */
    @Override
    public ComponentName startService(Intent intent) {
        // The package manager resolves only services the manifest declares; returning null for the
        // rest matches the platform's result for an unresolved service.
        ResolveInfo declared = getPackageManager().resolveService(intent, 0);
        if (declared == null) {
            return null;
        }
        // The name comes from the resolved class rather than the intent's component, so an
        // implicit intent is handled too.
        ComponentName name = new ComponentName(this, declared.serviceInfo.name);
        // Creation and onStartCommand wait until the main looper runs, as a real start runs after
        // its caller returns; a test must idle the looper to see the service act.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!services.containsKey(name)) {
                // The service is built and created only on its first start; later starts reuse it
                // and only get another onStartCommand with the next id.
                services.put(name, Robolectric.buildService(service(name), intent).create().get());
            }
            services.get(name).onStartCommand(intent, 0, ++serviceStarts);
        });
        return name;
    }

    /**
     * Loads the resolved class name; a class missing from the classpath throws
     * IllegalStateException inside the posted task, and a class that is not a Service fails in
     * asSubclass.
     */
    private static Class<? extends Service> service(ComponentName name) {
        try {
            return Class.forName(name.getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each field here is named by a string, so renaming one in the app makes every test fail in
     * onCreate with IllegalStateException.
     */
    private static void startAsANewProcess() {
        // ButterKnife ignores every click until the frame of the last one is over; a test that
        // ends right after a click leaves that frame unfinished.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // The router drops a route followed within 700 ms of the one before, an earlier test's too.
        setStatic(ActivityRouter.class, "lastNavigateTime", 0L);
        // The router's four activity stacks are static and would otherwise still hold the previous
        // test's activities.
        ActivityRouter.mainStack.clear();
        ActivityRouter.secondStack.clear();
        ActivityRouter.thirdStack.clear();
        ActivityRouter.fourthStack.clear();
        // Request sending is switched back on and the shared request headers are emptied, so
        // nothing set during the previous test is sent again.
        RequestSender2.enabled = true;
        AppConfig.headerMap.clear();
        // AccountPrefs and AppSettings reload themselves in onCreate (and are kept by others), but
        // PermissionSettings holds the preferences of the Application it was made with.
        for (Class<?> singleton : new Class<?>[] {PermissionSettings.class, CurrentActivityHolder.class, XjbModel.class}) {
            // Each class's static instance field gets a new object built with its declared
            // no-argument constructor.
            setStatic(singleton, "instance", newInstance(singleton));
        }
        // AppSettings.loadPreferences does not read this one back from the new preferences.
        set(AppSettings.getInstance(), "giveGiftEnable", false);
        // Clears the manager's listeners and sets it to having no foreground activity, so this
        // test starts with the app in the background, as a new process would.
        AppForegroundStateManager foreground = AppForegroundStateManager.getInstance();
        ((List<?>) get(foreground, "listeners")).clear();
        set(foreground, "foregroundActivity", null);
        set(foreground, "state", AppForegroundStateManager.AppForegroundState.NOT_IN_FOREGROUND);
        // Sticky events are removed as well as subscribers, because EventBus delivers a sticky
        // event to any later subscriber when it registers.
        dropSubscribers();
        EventBus.getDefault().removeAllStickyEvents();
        // the chat service stand-in keeps its conversations and listeners in the process
        RongIMClient.reset();
        // a new process has no live room socket address yet
        ApiUrls.ExternalUrls.emptyUrl = "";
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Screens close first, so whatever they unregister in onDestroy is gone before
        // dropSubscribers sweeps the rest; waiting for requests comes last.
        closeOpenActivities();
        dropSubscribers();
        closeLiveRoomSocket();
        waitForRequests();
    }

    /** Disconnects the live room's socket, if the test made one, so that it reconnects no more. */
    private static void closeLiveRoomSocket() {
        // The static instance is read with a null target; null means the test never made a socket.
        LiveRoomSocket socket = (LiveRoomSocket) get(LiveRoomSocket.class, null, "instance");
        if (socket != null) {
            socket.disconnect();
            ((Timer) get(LiveRoomSocket.class, socket, "timer")).cancel();
            setStatic(LiveRoomSocket.class, "instance", null);
        }
    }

    /** Ends the screens the test left open, newest first, as the system would. */
    private void closeOpenActivities() {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Copied because the callbacks fired in the loop remove entries from open; walking the
        // copy backwards closes the newest screen first.
        List<Activity> activities = new ArrayList<>(open.keySet());
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            try {
                Integer state = open.get(activity);
                // Only the steps an activity still needs are replayed: pause if resumed, stop if
                // at least started, then destroy in every case. For example, a STARTED activity
                // gets stop and destroy, and a CREATED one gets only destroy.
                if (state != null && state == RESUMED) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (state != null && state >= STARTED) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
            } catch (Throwable e) {
                System.err.println("TestXjbApplication: closing " + activity.getClass().getName() + " failed: " + e);
            }
            open.remove(activity);
        }
    }

    /** Unregisters whatever still listens on the app's event bus. */
    private static void dropSubscribers() {
        EventBus bus = EventBus.getDefault();
        // The bus's private subscriber map is read directly. Its keys are copied under the bus's
        // lock, because unregistering in the loop changes that map.
        Map<?, ?> subscribers = (Map<?, ?>) get(bus, "typesBySubscriber");
        List<Object> left;
        synchronized (bus) {
            left = new ArrayList<Object>(subscribers.keySet());
        }
        for (Object subscriber : left) {
            bus.unregister(subscriber);
        }
    }

    /** Waits (up to 10 s) until no thread is sending one of the app's requests. */
    private static void waitForRequests() {
        // A 10 s deadline in nanoseconds; nanoTime does not jump when the wall clock changes.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            // Polls every 20 ms, so the wait ends within about 20 ms of the last request
            // finishing.
            if (requestThreads().isEmpty()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        // At the deadline the test is not failed; the threads still running are only printed.
        System.err.println("TestXjbApplication: requests still running after the test: " + requestThreads());
    }

    /**
     * Lets the app's requests on their way come back: runs the main looper until no request is
     * being sent and nothing is due on it (for a test that must not act while an answer is due).
     */
    public static void settleRequests() {
        // quiet counts passes in a row with no request thread and nothing due on the looper. Two
        // are needed because an answer can be posted just after a quiet pass. The loop is capped
        // at 500 passes; each busy pass sleeps 20 ms, so the sleeps add up to about 10 s at most.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 2 && i < 500; i++) {
            looper.idle();
            if (requestThreads().isEmpty() && looper.isIdle()) {
                quiet++;
            } else {
                // Any sign of activity resets the count, so an answer that arrives late is still
                // run before returning.
                quiet = 0;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static List<String> requestThreads() {
        List<String> names = new ArrayList<>();
        // Takes a snapshot of every live thread. A thread counts once if any of its frames belongs
        // to AsyncHttpRequest or its nested classes (matched by prefix), or to CacheRequestThread.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.loopj.android.http.AsyncHttpRequest")
                        || frame.getClassName().equals("com.belranix.shengsheng.http.CacheRequestThread")) {
                    names.add(thread.getKey().getName());
                    break;
                }
            }
        }
        return names;
    }

    /**
     * setAccessible lets this call a constructor that is not public.
     */
    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks the field up on the target's own class, so a field the class inherits from a
     * superclass is not found; set behaves the same way.
     */
    private static Object get(Object target, String name) {
        return get(target.getClass(), target, name);
    }

    /**
     * With a null target this reads a static field, as closeLiveRoomSocket does.
     */
    private static Object get(Class<?> type, Object target, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
