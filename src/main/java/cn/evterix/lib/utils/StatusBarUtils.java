/*
 * Colors the status bar on Lollipop and later and can let content draw beneath it. Every setter
 * funnels into the four-argument setStatusBarColor, and getStatusBarHeight reads the system
 * dimension.
 */
package cn.evterix.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类（5.0 以上生效）
 */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 255, false);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 255, false);
    }

    public static void setColor(Activity activity, int color, int alpha, boolean translucent) {
        setStatusBarColor(activity, color, alpha, translucent);
    }

    /**
     * 以 alpha（0-255）的不透明度设置状态栏颜色。translucent 为 true 时内容延伸到状态栏下面。
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha, boolean translucent) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent-status flag would overlay the bar, and the window paints the status bar
        // color only while it draws system bar backgrounds, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The requested alpha is clamped to 0-255 and scaled by the color's own alpha: alpha 128
        // on an opaque color gives 128*255/255 = 128, and on a color with alpha 128 it gives
        // 128*128/255 = 64.
        int a = Math.max(0, Math.min(255, alpha)) * Color.alpha(color) / 255;
        window.setStatusBarColor(Color.argb(a, Color.red(color), Color.green(color), Color.blue(color)));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Only LAYOUT_FULLSCREEN is removed; a LAYOUT_STABLE flag set by an earlier call
            // stays.
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** 状态栏高度，px */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the resource is not found, the height is reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
