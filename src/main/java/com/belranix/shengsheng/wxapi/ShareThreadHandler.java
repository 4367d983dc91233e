/*
 * Holds one lazily created main-looper Handler shared by the share code in this package.
 */
package com.belranix.shengsheng.wxapi;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler the QQ and Qzone shares are posted to. The QQ SDK opens its share screen from the
 * calling activity, so the tasks run on the main thread, after the current click has returned.
 */
class ShareThreadHandler {
    private static Handler handler;

    /**
     * Synchronized so two threads asking at the same time still get the same single Handler.
     */
    static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
