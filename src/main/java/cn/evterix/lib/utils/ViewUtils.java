/*
 * Null-tolerant helpers for visibility, enabling, double-click filtering, fading a mask view in
 * and out, the soft keyboard and posting work onto a view. The keyboard methods all hand off to
 * KeyboardUtils. The mask methods work only through the view's property animator, and the many
 * same-purpose aliases all reach the same few bodies. The click filter keeps one static timestamp,
 * so every caller in the process shares a single 500 ms window.
 */
package cn.evterix.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * View 工具类
 */
public class ViewUtils {

    /** 背景遮罩渐显/渐隐的时长，毫秒 */
    private static final long FADE_DURATION = 200;
    /** 两次点击间隔小于此值（毫秒）视为重复点击 */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    /**
     * The time of the last click that was let through. It is shared by all callers, so a click on
     * one button can make a click on another count as a repeat.
     */
    private static long lastClickTime;

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /** 距上次点击不到 500 毫秒时为 true；为 false 时记下本次点击时间 */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Math.abs also catches a wall clock that jumped backwards. A click at 1000 ms followed by
        // one at 1300 ms gives true, and lastClickTime stays 1000. A third at 1600 ms is 600 ms
        // later, so it passes and becomes the new reference.
        if (Math.abs(now - lastClickTime) < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    // ---------------- 背景遮罩 ----------------

    /** 渐显背景遮罩 */
    public static void showBackground(Context context, View background) {
        if (background == null) {
            return;
        }
        // Cancelling first stops a hide that is still running from firing its end action and
        // setting the view GONE after this show.
        background.animate().cancel();
        // Starting from alpha 0 makes every show fade in fully, even if the view was already half
        // visible.
        background.setAlpha(0f);
        background.setVisibility(View.VISIBLE);
        background.animate().alpha(1f).setDuration(FADE_DURATION).start();
    }

    /** 渐隐背景遮罩，结束后隐藏 */
    public static void hideBackground(Context context, View background) {
        if (background == null) {
            return;
        }
        // Cancelling a show that is still running makes the fade-out start from the current alpha.
        background.animate().cancel();
        // GONE is applied only when the fade completes. If a later showBackground cancels this
        // animation, the end action does not run and the view stays visible.
        background.animate().alpha(0f).setDuration(FADE_DURATION).withEndAction(new HideViewAction(background)).start();
    }

    public static void dimBackground(Context context, View background) {
        showBackground(context, background);
    }

    public static void restoreBackground(Context context, View background) {
        hideBackground(context, background);
    }

    public static void showMaskView(Context context, View background) {
        showBackground(context, background);
    }

    public static void hideMaskView(Context context, View background) {
        hideBackground(context, background);
    }

    /**
     * The end action of the fade-out, which sets the view GONE once its alpha reaches 0.
     */
    static class HideViewAction implements Runnable {
        final View view;

        HideViewAction(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    }

    // ---------------- 键盘 ----------------

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    /** 收起 view 所在窗口的软键盘 */
    public static void hideSoftInput(Context context, View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    public static void showKeyboard(Context context, EditText editText) {
        KeyboardUtils.showKeyboard(context, editText);
    }

    public static void showSoftInput(Context context, EditText editText) {
        KeyboardUtils.showKeyboard(context, editText);
    }

    // ---------------- 布局 ----------------

    /** 等 view 布局完成后在主线程执行 task */
    public static void runAfterLayout(View view, Runnable task) {
        // post runs the task later on the main thread through the view's message queue. A null
        // view throws here. All four layout helpers below share this body.
        view.post(task);
    }

    public static void postOnLayout(View view, Runnable task) {
        view.post(task);
    }

    public static void onLayoutReady(View view, Runnable task) {
        view.post(task);
    }

    public static void addLayoutListener(View view, Runnable task) {
        view.post(task);
    }
}
