/*
 * Converts dp to pixels with the screen density; the three other names all delegate to dip2px.
 */
package cn.evterix.lib.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    /** 四舍五入，如密度 3 时 8dp → 24px，密度 1.5 时 5dp → 8px */
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel instead of
        // always down.
        return (int) (dp * density + 0.5f);
    }

    public static int dipToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }
}
