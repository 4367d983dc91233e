/*
 * Tracks app visibility from activity lifecycle calls and passes changes on to listeners.
 * Activities report a resume through onActivityVisible, and a pause or stop through
 * onActivityNotVisible or onActivityStopped. The held reference to the current activity decides
 * whether a hide call counts. setState drops repeats, so listeners fire only on a real change. The
 * single instance is shared by the whole process.
 */
package com.belranix.shengsheng.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用前台/后台状态. The app is in the foreground while one of its activities is visible: resuming
 * an activity makes it the foreground one, and stopping the foreground activity (with no other
 * resumed in its place) sends the app to the background. Listeners hear each change once.
 */
public class AppForegroundStateManager {

    public enum AppForegroundState {
        IN_FOREGROUND,
        NOT_IN_FOREGROUND
    }

    public interface StateListener {
        void onStateChanged(AppForegroundState state);
    }

    private static final AppForegroundStateManager instance = new AppForegroundStateManager();

    private final List<StateListener> listeners = new ArrayList<>();
    /**
     * Weak, so holding the last shown activity does not keep it in memory after it finishes.
     */
    private WeakReference<Activity> foregroundActivity;
    private AppForegroundState state = AppForegroundState.NOT_IN_FOREGROUND;

    private AppForegroundStateManager() {
    }

    public static AppForegroundStateManager getInstance() {
        return instance;
    }

    public synchronized void addListener(StateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The activity now shown, or null while the app is in the background.
     */
    public Activity getForegroundActivity() {
        return foregroundActivity == null ? null : foregroundActivity.get();
    }

    public void onActivityVisible(Activity activity) {
        foregroundActivity = new WeakReference<>(activity);
        setState(AppForegroundState.IN_FOREGROUND);
    }

    public void onActivityNotVisible(Activity activity) {
        // Another activity resumed after this one paused: the app stays in the foreground.
        if (activity != getForegroundActivity()) {
            return;
        }
        foregroundActivity = null;
        setState(AppForegroundState.NOT_IN_FOREGROUND);
    }

    public void onActivityStopped(Activity activity) {
        onActivityNotVisible(activity);
    }

    /**
     * Listeners are copied inside the lock and called outside it. A listener can therefore add
     * listeners or cause another change without deadlock or a ConcurrentModificationException.
     */
    private void setState(AppForegroundState newState) {
        List<StateListener> toNotify;
        synchronized (this) {
            // Repeats end here, so two resumes in a row notify only once.
            if (state == newState) {
                return;
            }
            state = newState;
            toNotify = new ArrayList<>(listeners);
        }
        for (StateListener listener : toNotify) {
            listener.onStateChanged(newState);
        }
    }
}
