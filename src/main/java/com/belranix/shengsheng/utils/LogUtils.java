/*
 * Log helpers that append to the trace file, post log maps to a remote endpoint, shorten long text
 * and map secure modules to names.
 */
package com.belranix.shengsheng.utils;

import android.os.Handler;
import android.os.Looper;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.constants.EnumContainer;

import java.util.HashMap;

import cn.evterix.lib.utils.NetworkUtils;

/**
 * 日志工具类
 */
public class LogUtils {

    public static boolean isDebugMode() {
        return AppConfig.isSoundEnabled;
    }

    public static void sendLog(HashMap<String, String> map) {
        // With file logging on, the map's string form is appended to the trace file on the
        // caller's thread; when offline, nothing is uploaded.
        if (AppConfig.isLogEnabled) {
            CrashHandler.writeLogFile(String.valueOf(map));
        }
        if (NetworkUtils.isConnected(XjbApplication.getInstance())) {
            // Posted as a Runnable, so SubmitLogThread.run executes on the main thread instead of
            // a new thread.
            new Handler(Looper.getMainLooper()).post(new SubmitLogThread(map));
        }
    }

    public static String abbreviateLog(String log) {
        // A string over 200 characters keeps its first and last 100 characters joined; length 250,
        // for example, keeps indices 0-99 and 150-249.
        if (log != null && log.length() > 200) {
            return log.substring(0, 100) + log.substring(log.length() - 100);
        } else {
            return log;
        }
    }


    public static String getModuleName(EnumContainer.EnumSecureModule m) {
        switch (m) {
            case ACCOUNT:
                return "ACCOUNT_SYS";
            case FORUM:
                return "BBS_SYS";
            case SHOP:
                return "MALL_SYS";
            default:
                return m.toString();
        }
    }
}
