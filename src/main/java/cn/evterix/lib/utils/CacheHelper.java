/*
 * A Handler bound to the main looper, so posted and delayed messages run on the main thread,
 * whichever thread creates it.
 */
package cn.evterix.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，用于定时与延时任务
 */
public class CacheHelper extends Handler {

    public CacheHelper() {
        super(Looper.getMainLooper());
    }

    public CacheHelper(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
