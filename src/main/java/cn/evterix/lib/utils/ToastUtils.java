/*
 * Shows one Toast at a time through a single static Toast that every call shares. Each overload
 * funnels into show(Context, String, boolean), which cancels the previous Toast before making a
 * new one, so a rapid series of calls shows only the last message. The two-argument forms differ
 * only in duration: show and showToast are long, makeToast is short. The title/content variants
 * join both parts with a line break, or fall back to whichever one is present.
 */
package cn.evterix.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类。同一时刻只显示一个 Toast，新的替换旧的。
 */
public class ToastUtils {

    /**
     * The last Toast shown, shared by all callers, so a new call can cancel it. It is only
     * reassigned, never cleared, so it can hold a Toast that has already finished.
     */
    private static Toast toast;

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    /** shortTime 为 true 时短时显示 */
    public static void show(Context context, String msg, boolean shortTime) {
        // A null context or a message that StringUtils.isEmpty treats as empty is dropped
        // silently, and the previous Toast is left alone.
        if (context == null || StringUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the caller's Context, such as an Activity, out of the
        // static field. The boolean picks the duration: false gives LENGTH_LONG, which is the
        // default of the shorter overloads.
        toast = Toast.makeText(context.getApplicationContext(), msg, shortTime ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, false);
    }

    public static void makeToast(Context context, String msg) {
        show(context, msg, true);
    }

    /** 标题与内容分两行显示 */
    public static void showToast(Context context, String title, String content, boolean shortTime) {
        // With empty content, only the title is shown, and show drops the call if the title is
        // empty too. With both present, "A" and "B" become "A\nB".
        if (StringUtils.isEmpty(content)) {
            show(context, title, shortTime);
        } else if (StringUtils.isEmpty(title)) {
            show(context, content, shortTime);
        } else {
            show(context, title + "\n" + content, shortTime);
        }
    }

    public static void showTitledToast(Context context, String title, String content, boolean shortTime) {
        showToast(context, title, content, shortTime);
    }

    public static void showToastWithContent(Context context, String title, String content, boolean shortTime) {
        showToast(context, title, content, shortTime);
    }
}
