// Stand-in for the Sina Weibo SDK (no Weibo app on the device): small helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    /** A new random identifier. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
