/*
 * Picks the Xiaomi push credentials by distribution channel. The channel named dev gets one set,
 * and any other channel gets the other set, including a null channel name.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;

import cn.evterix.lib.utils.DeviceInfoUtils;

public class PushConfig {
    public static String getXiaomiAppSecret(Context context) {
        return "dev".equals(DeviceInfoUtils.getChannelName(context)) ? "DEV_APP_SECRET_PLACEHOLDER": "APP_SECRET_PLACEHOLDER";
    }
    public static String[] getXiaomiAppIds(Context context) {
        // Index 0 holds the app id and index 1 the app key.
        return "dev".equals(DeviceInfoUtils.getChannelName(context)) ? new String[]{"DEV_APP_ID_PLACEHOLDER", "DEV_APP_KEY_PLACEHOLDER"}: new String[]{"APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER"};
    }
}
