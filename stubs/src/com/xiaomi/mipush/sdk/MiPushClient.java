// Stand-in for the Xiaomi MiPush SDK client. There is no push service: registering (a = registerPush)
// keeps the app id and key, e (= resumePush) only logs; no registration id and no message
// ever arrive on their own (a test can hand messages to the receiver, see PushMessageReceiver).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String appId;
    private static String appKey;

    public static void a(Context context, String id, String key) {
        appId = id;
        appKey = key;
        Logger.log("register push for app " + id + " (no push service)");
    }

    public static void e(Context context) {
        Logger.log("resume push for app " + appId + " (no push service)");
    }
}
