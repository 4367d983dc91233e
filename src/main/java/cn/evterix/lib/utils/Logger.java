/*
 * Wraps android.util.Log with a default tag and a static switch: debug, verbose and info output
 * pass through the enabled check, while warn, error, fatal and the exception methods always log.
 * The many aliases all end in debug, info or error, with either the default tag or the caller's
 * tag.
 */
package cn.evterix.lib.utils;

import android.util.Log;

/**
 * 日志工具类。关闭后（setEnabled(false)）只输出 warn、error、fatal 和异常。
 */
public class Logger {

    private static final String TAG = "evterix";
    /**
     * Static and shared by all callers, so setEnabled affects every later call in the process.
     */
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String msg) {
        debug(TAG, msg);
    }

    public static void printWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into the text null before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void logInfo(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void fatal(String msg) {
        // Logged at error level with the default tag, the same as error.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        // The throwable's toString becomes the message and its stack trace is attached.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logException(Exception e) {
        logException((Throwable) e);
    }

    public static void logException(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
