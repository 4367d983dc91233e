/*
 * Keeps process-wide app settings in public static fields that any code can read or overwrite. It
 * also derives two values: the current channel from the running package, and a customer-service id
 * from the configured place.
 */
package com.belranix.shengsheng.constants;

import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.utils.ActivityRouter;

import java.util.HashMap;

/**
 * 软件配置参数
 */
public final class AppConfig {
    public static boolean isLogEnabled = false;
    public static boolean isSoundEnabled = true;
    public static boolean isCrashReportEnabled = false;
    public static HashMap<String, String> headerMap = new HashMap<>();
    public static boolean isAnalyticsEnabled = false;
    public static boolean isPushEnabled = false;
    public static boolean isImageCacheEnabled = true;
    public static boolean isOfflineMode = false;
    public static boolean isVibrateEnabled = true;
    public static String currentChannel = "1"; //渠道标记
    public static String channelOnline = "1";
    public static String channelOffline = "7";
    public static String brandKey = "sampleapp";
    public static boolean isTrackingEnabled = false;
    public static boolean isAutoUpdateEnabled = true;
    public static String referrer = "";
    public static HashMap<String, String> cookieMap = new HashMap<>();

    /**
     * 刷新渠道
     */
    public static void updateChannel() {
        // Copies the value rather than linking to it, so later changes to channelOnline or
        // channelOffline take effect only on the next call.
        currentChannel = ActivityRouter.isMainAppPackage() ? channelOnline : channelOffline;
    }

    public static String getCustomerServiceId() {
        // This is an exact, case-sensitive match on "dev"; any other place returns the release id.
        if (AppSettings.getInstance().getPlace().equals("dev")) {
            return "KEFU_ID_DEV_PLACEHOLDER";
        } else {
            return "KEFU_ID_RELEASE_PLACEHOLDER";
        }
    }
}
