package cn.evterix.lib.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtils {

    public static int dpToPx(Context context, int dp) {
        return DensityUtils.dip2px(context, dp);
    }
}
