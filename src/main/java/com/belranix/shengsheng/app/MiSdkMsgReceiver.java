/*
 * Handles Xiaomi push callbacks. Pass-through messages are parsed into a PushInfo notification,
 * and clicked notification messages are routed in-app or start the app. Command results record the
 * registration id, alias, topic and accept times in instance fields. Received and arrived messages
 * go through rememberMessage, which updates content and either topic or alias. A successful
 * register result uploads the registration id through uploadDeviceInfo and MiTokenCallback. It
 * does so only when Xiaomi push is enabled, the stored commit day is not today and a login token
 * exists.
 */
package com.belranix.shengsheng.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.pub.NotificationHelper;
import com.belranix.shengsheng.pub.model.PushInfo;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;
import com.belranix.shengsheng.utils.PushHelper;
import com.belranix.shengsheng.utils.StatCubeReporter;

import cn.evterix.lib.utils.DeviceInfoUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 小米
 */
public class MiSdkMsgReceiver extends PushMessageReceiver {
    private static final String TAG = MiSdkMsgReceiver.class.getSimpleName();

    /**
     * Content of the last message, overwritten by every received, arrived or pass-through message.
     */
    private String content;

    private String topic;
    private String alias;
    private String acceptStartTime;
    private String acceptEndTime;

    // 获取xiaomi cid
    private String registrationId ;
    private long lastPushTime = -1L;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // rememberMessage must run first, because parsing reads the content field it sets.
        rememberMessage(message);
        PushInfo pushInfo = PushHelper.parsePushInfo(content);
        // If the content does not parse to a PushInfo, nothing is shown.
        if (pushInfo != null) {
            NotificationHelper.notifyPushInfo(context, pushInfo);
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);

        // Only non-pass-through messages are routed; a clicked pass-through message does nothing
        // beyond the superclass call.
        if (message.getPassThrough() == 0)
        {
            // This local shadows the content field, so the click uses the clicked message's own
            // content rather than the last remembered one.
            String content = message.getContent();
            // In the foreground with a tracked activity, the content opens as a route directly.
            // Otherwise SplashActivity starts in a new task and the content is saved as the notify
            // jump URL.
            if (DeviceInfoUtils.isAppInForeground(XjbApplication.getInstance()) && CurrentActivityHolder.getInstance().getActivity() != null) {
                ActivityRouter.openUrl(CurrentActivityHolder.getInstance().getActivity(), content);
            }
            else {// 启动app
                Intent mainIntent = new Intent(context, SplashActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppPreferences.setNotifyJumpUrl(content);
                context.startActivity(mainIntent);
            }

            // 统计
            if (content != null) {
                // The parsed parameters feed one analytics event and two StatCube key-value stats.
                HashMap<String, String> kv = StringUtils.parseParams(content);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("", kv.get(""));
                AnalyticsUtils.trackEventWithParams(context, "opt_push_notification", map);

                StatCubeReporter.postKvStat("androidPushReach", kv.get(""));
                StatCubeReporter.postKvStat("androidPushReach2", kv.get(""));
            }
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        rememberMessage(message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        rememberMessage(message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null instead of throwing; for example, a register
        // result with one argument sets cmdArg1 and leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 marks success; failed commands leave every field unchanged.
            if (message.getResultCode() == 0L) {
                registrationId = cmdArg1;
            }
        }
        else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        }
        else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        }
        else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        }
        else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        }
        else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                acceptStartTime = cmdArg1;
                acceptEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {

        // Nothing is recorded or uploaded while Xiaomi push is disabled.
        if (!PushHelper.enableMiPush(context)) {
            return;
        }

        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Requires success and a non-null id, then passes the same once-per-day and
            // login-token gates used for the Gexin client id.
            if (miPushCommandMessage.getResultCode() == 0L && cmdArg1 != null) {
                if (!TimeUtils.getToday().equals(AppPreferences.getClientIdCommitDay())) {// 一天最多调用一次
                    if (!StringUtils.isEmpty(AppSettings.getInstance().getToken())) {// token存在的情况下再上传
                        // registrationId is set only on the path that uploads, because
                        // uploadDeviceInfo reads it from the field.
                        registrationId = cmdArg1;
                        uploadDeviceInfo();
                    }
                }
            }
        }

    }

    /**
     * 上传token
     */
    private void uploadDeviceInfo() {

        // Sends registrationId as device_token in a POST under the ACCOUNT module at HIGH_TWO
        // level; a MiTokenCallback that is given this receiver handles the result.
        String url = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("device_token", registrationId);
        params.put("brand", "");
        params.put("sdk", "");

        url = ApiUrls.ExternalUrls.androidSubmitDeviceUrl;

        RequestBuild builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.ACCOUNT)
                .params(params).method(HttpMethodEnum.POST).secureLevel(EnumContainer.EnumSecureLevel.HIGH_TWO).build();

        RequestSender2.send(builder, new MiTokenCallback(this));
    }

    private void rememberMessage(MiPushMessage msg) {
        content = msg.getContent();
        // Topic wins, so alias is recorded only for messages without a topic. Content is replaced
        // even when the new value is null.
        if (!TextUtils.isEmpty(msg.getTopic())) {
            topic = msg.getTopic();
        }
        else if (!TextUtils.isEmpty(msg.getAlias())) {
            alias = msg.getAlias();
        }
    }
}
