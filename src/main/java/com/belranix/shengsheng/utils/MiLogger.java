/*
 * Sends the Xiaomi push SDK's log messages to the Android debug log under the tag MiApplication.
 */
package com.belranix.shengsheng.utils;

import android.util.Log;

// 小米推送的日志输出
final class MiLogger implements com.xiaomi.channel.commonutils.logger.LoggerInterface {

    @Override
    public void log(String s, Throwable throwable) {
        Log.d("MiApplication", s, throwable);
    }

    @Override
    public void log(String s) {
        Log.d("MiApplication", s);
    }
}
