/*
 * Reads connection state from ConnectivityManager's active NetworkInfo and also reports location
 * providers, the operator name and the WiFi MAC. Every network check starts from getActiveInfo,
 * which turns a missing service or any exception into null, so callers see such failures as no
 * network. getNetworkType classifies the connected network, and getNetworkTypeName upper-cases
 * that result.
 */
package cn.evterix.lib.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    private static NetworkInfo getActiveInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** 当前有可用且已连接的网络 */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // The network must be both present and connected; one that is still connecting gives
        // false.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** 正在使用移动网络 */
    public static boolean isMobile(Context context) {
        return isMobileConnected(context);
    }

    /** GPS 或网络定位已打开 */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either provider is on; a missing LocationManager counts as disabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 网络类型："wifi"、"2g"、"3g"、"4g"；其他移动网络为 "mobile"，无网络为 "none"
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // A network that exists but is not yet connected also reports none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected type other than WiFi and mobile, such as ethernet, falls under mobile as
        // well.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Only mobile connections reach here; the subtype picks the generation, and any subtype
        // not listed below, including ones newer than LTE, gives mobile.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /** 网络类型的显示名，如 "WIFI"、"4G" */
    public static String getNetworkTypeName(Context context) {
        // Example: wifi becomes WIFI and none becomes NONE.
        return getNetworkType(context).toUpperCase();
    }

    /** 网络类型、子类型名与额外信息，如 "MOBILE/LTE/cmnet" */
    public static String getNetworkDetail(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Unlike getNetworkType, this does not require the network to be connected.
        if (info == null) {
            return "none";
        }
        // String concatenation writes a null subtype name or extra info as the text null.
        return info.getTypeName() + "/" + info.getSubtypeName() + "/" + info.getExtraInfo();
    }

    /** 运营商名称，取不到时为 "" */
    public static String getNetworkOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getNetworkOperatorName();
            // A failure or a null name collapses to the empty string, so the result is never null.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /** WiFi 网卡 MAC 地址，取不到时为 null */
    public static String getMacAddress(Context context) {
        try {
            // Any exception, a missing service or missing connection info gives null.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
