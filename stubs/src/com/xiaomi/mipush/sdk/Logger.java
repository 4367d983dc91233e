// Stand-in for the Xiaomi MiPush SDK: the logger holder. The stand-in SDK writes its few lines to the
// logger set here with setLogger.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class Logger {
    private static com.xiaomi.channel.commonutils.logger.LoggerInterface logger;

    public static void setLogger(Context context, com.xiaomi.channel.commonutils.logger.LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) logger.log(content);
    }
}
