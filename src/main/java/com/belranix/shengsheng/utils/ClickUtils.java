/*
 * One shared timestamp debounces clicks across the whole app, so a tap on any view blocks all
 * others for 300 ms. If a click is allowed at 1000, the next one passes at 1300 or later.
 */
package com.belranix.shengsheng.utils;

/**
 * 点击频率控制: lets one click through per interval and drops the ones in between.
 */
public class ClickUtils {
    private static final long CLICK_INTERVAL = 300;
    private static long lastClickTime;

    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastClickTime) < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
