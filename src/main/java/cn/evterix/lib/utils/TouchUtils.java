/*
 * Tests whether a touch lies inside a view's on-screen bounds, comparing the event's raw screen
 * coordinates with the view's screen position.
 */
package cn.evterix.lib.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸工具类
 */
public class TouchUtils {

    /** 触摸点（屏幕坐标）是否落在 view 上 */
    public static boolean isTouchInside(View view, MotionEvent event) {
        // Both sides use screen coordinates, so the result stays right however the view is nested
        // or scrolled. The range is half-open: with a view at x 100 and width 50, x 150 is already
        // outside.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}
