/*
 * Gives activities one pause hook, which hides the soft keyboard through KeyboardUtils.
 */
package cn.evterix.lib.utils;

import android.app.Activity;

/**
 * Activity 生命周期中的公共处理
 */
public class ActivityLifecycleUtils {

    /** 离开页面时收起软键盘 */
    public static void onPause(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }
}
