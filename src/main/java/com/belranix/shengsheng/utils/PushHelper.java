/*
 * Starts and toggles the two push SDKs and decodes push payloads. initPush starts the Getui
 * PushManager and then sets up Xiaomi push. isPushSuppressed returns a constant false, so
 * disablePush returns false without acting and enableMiPush calls through and returns true.
 * parsePushInfo turns a JSON extra into a PushInfo.
 */
package com.belranix.shengsheng.utils;

import android.app.ActivityManager;
import android.content.Context;

import cn.evterix.lib.utils.StringUtils;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.belranix.shengsheng.pub.model.PushInfo;

import java.util.List;

public class PushHelper {
    public static void initPush(Context context){
        PushManager.getInstance().initialize(context);
        initMiPush(context);
    }

    public static boolean disablePush(Context context) {
        // Push is turned off and true is returned only when suppression is reported.
        if (isPushSuppressed()) {
            PushManager.getInstance().turnOffPush(context);
            return true;
        }
        return false;
    }

    public static boolean enableMiPush(Context context) {
        if (!isPushSuppressed()) {
            MiPushClient.e(context);
            return true;
        }
        return false;
    }

    private static void initMiPush(Context context) {
        if (isMainProcess(context)) {
            // 仅在主进程中注册小米推送
            String[] xiaomiAppIds = PushConfig.getXiaomiAppIds(context);
            // Needs at least two entries in the array from PushConfig: the first and second are
            // passed in order.
            MiPushClient.a(context, xiaomiAppIds[0], xiaomiAppIds[1]);
        }
        // The logger is installed in every process, including ones that are not the main process.
        com.xiaomi.mipush.sdk.Logger.setLogger(context, new MiLogger());
    }

    /**
     * 判断是否在主进程
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // The main process is the running entry whose pid is ours and whose name equals the
            // package name.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPushSuppressed(){
        return false;
    }

    public static PushInfo parsePushInfo(String extra) {
        // Empty input returns null without trying to parse.
        if (!StringUtils.isNotEmpty(extra)) {
            return null;
        }
        PushInfo pushInfo = null;
        try {
            Gson json = new Gson();
            // Goes through the NBS Gson wrapper; any parse failure is swallowed and null is
            // returned.
            pushInfo = (PushInfo) NBSGsonInstrumentation.fromJson(json, extra, PushInfo.class);
        } catch (Exception ignored) {
        }
        return pushInfo;
    }
}
