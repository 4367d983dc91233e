/*
 * Receives push SDK broadcasts and dispatches on the integer "action" extra. Action 10001 carries
 * a byte payload that becomes a notification or an in-app jump, with analytics. Action 10002
 * carries a client id that may be uploaded to the server. Uploading is gated in turn by the
 * push-disabled check, a once-per-day comparison with the stored commit day, and the presence of a
 * login token. uploadDeviceToken builds a secured POST and hands the response to a
 * GexinTokenCallback that is given this receiver.
 */
package com.belranix.shengsheng.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import java.util.HashMap;

/**
 *    个推
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {
    private static final String TAG = GexinSdkMsgReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // Every failure lands in the outer catch and the broadcast is dropped after a stack trace;
        // this includes intents with no extras, where getExtras returns null and getInt throws.
        try {

            Bundle bundle = intent.getExtras();
            switch (bundle.getInt("action")) {

                case 10001:
                    // 获取透传数据
                    try {
                        // 个推透传消息为byte数组，需要进行转换
                        byte[] payload = bundle.getByteArray("payload");

                        // Without a payload, data stays null; new String(byte[]) decodes with the
                        // platform default charset.
                        String data = null;
                        if (payload != null) {
                            data = new String(payload);
                        }

                        Logger.log(data);

                        // A parsed PushInfo takes priority; the plain-text branches run only when
                        // parsing yields null.
                        PushInfo pushInfo = PushHelper.parsePushInfo(data);
                        if (pushInfo != null) {
                            NotificationHelper.notifyPushInfo(context, pushInfo);
                        }
                        else if (data != null && data.contains("")) {
                            NotificationHelper.notifyPush(context, data);
                        }
                        else {
                            // When the app is in the foreground and an activity is tracked, the
                            // data is opened directly as a route. Otherwise SplashActivity is
                            // started and the data is stored as the notify jump URL in
                            // AppPreferences.
                            if (DeviceInfoUtils.isAppInForeground(XjbApplication.getInstance()) && CurrentActivityHolder.getInstance().getActivity() != null) {
                                ActivityRouter.openUrl(CurrentActivityHolder.getInstance().getActivity(), data);
                            }
                            else {// 启动app
                                Intent mainIntent = new Intent(context, SplashActivity.class);
                                // NEW_TASK is needed because a receiver's Context is not an
                                // Activity.
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppPreferences.setNotifyJumpUrl(data);
                                context.startActivity(mainIntent);
                            }

                            // 统计
                            if (data != null) {
                                // The payload is parsed as URL-style parameters; one single-entry
                                // map feeds two analytics events and a StatCube key-value stat.
                                HashMap<String, String> kv = StringUtils.parseParams(data);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("", kv.get(""));
                                AnalyticsUtils.trackEventWithParams(context, "opt_push_notification", map);
                                AnalyticsUtils.trackEventWithParams(context, "opt_push_notification2", map);

                                StatCubeReporter.postKvStat("androidPushReach", kv.get(""));
                            }
                        }

                    }catch (Exception e){

                        // This inner catch keeps a bad payload out of the outer handler, so the
                        // break below still runs.
                        e.printStackTrace();
                    }
                    break;

                case 10002:
                    // 获取ClientID(CID)

                    if (!PushHelper.disablePush(context)) {// 是否取消gexinpush
                        String token = bundle.getString("clientid");// cid
                        if (token != null) {
                            // Today's date string is compared with the stored commit day, so no
                            // upload is attempted once today is stored. This method only reads
                            // that day; nothing here writes it.
                            if (!TimeUtils.getToday().equals(AppPreferences.getClientIdCommitDay())) {// 一天最多调用一次
                                // When no login token exists the client id is dropped here, not
                                // queued.
                                if (!StringUtils.isEmpty(AppSettings.getInstance().getToken())) {// token存在的情况下再上传
                                    uploadDeviceToken(token);
                                }
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Sends the client id as device_token in a POST to the submit-device URL, with common query
     * parameters appended. The request uses the ACCOUNT secure module at HIGH_TWO level, and its
     * result goes to GexinTokenCallback.
     */
    private void uploadDeviceToken(String token) {

        String url = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("device_token", token);
        url = ApiUrls.ExternalUrls.androidSubmitDeviceUrl;

        RequestBuild builder = new RequestBuild.Builder(RequestBuild.appendCommonQuery(url), EnumContainer.EnumSecureModule.ACCOUNT)
                .params(params).method(HttpMethodEnum.POST).secureLevel(EnumContainer.EnumSecureLevel.HIGH_TWO).build();

        RequestSender2.send(builder, new GexinTokenCallback(this));
    }

}
