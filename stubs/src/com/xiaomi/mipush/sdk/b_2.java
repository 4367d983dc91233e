// Stand-in for the Xiaomi MiPush SDK: the logger holder under its obfuscated name (b_2 = Logger,
// a(context, logger) = setLogger). The stand-in SDK writes its few lines to the logger set here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class b_2 {
    private static com.xiaomi.a.a.c.a_2 logger;

    public static void a(Context context, com.xiaomi.a.a.c.a_2 newLogger) {
        logger = newLogger;
    }

    static void log(String content) {
        if (logger != null) logger.a(content);
    }
}
