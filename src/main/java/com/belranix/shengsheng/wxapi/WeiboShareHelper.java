/*
 * Checks that the Weibo client is usable, then starts RequestMessageActivity with the ShareInfo as
 * the "intent_share_info" extra. That activity does the sending and handles the result. The
 * context given to the constructor must be an Activity.
 */
package com.belranix.shengsheng.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.SocialShareConfig;

/**
 * <p/>
 * 检查微博客户端后打开微博分享页面
 *
 */
public class WeiboShareHelper {

    private Activity activity;

    /** 微博分享接口 */
    private IWeiboShareAPI weiboApi;

    public WeiboShareHelper(Context context) {
        activity = (Activity) context;
        weiboApi = SocialShareConfig.getWeiboApi();
        // The API is registered here and again in RequestMessageActivity.onCreate.
        weiboApi.registerApp();
    }

    public void shareToWeibo(ShareInfo shareInfo){
        if (!checkWeiboAvailable())return;
        activity.startActivity(new Intent(activity , RequestMessageActivity.class)
                .putExtra("intent_share_info",shareInfo));
    }

    private boolean checkWeiboAvailable(){
        if (!weiboApi.isWeiboAppInstalled()) {
            Toast.makeText(activity, "微博未安装，请先安装微博", Toast.LENGTH_SHORT).show();
            return false;
        } else if (weiboApi.getWeiboAppSupportAPI() < 10351) {
            Toast.makeText(activity, "微博版本太低，请升级微博", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }



}
