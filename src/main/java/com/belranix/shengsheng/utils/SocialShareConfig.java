/*
 * Lazily resolves the share SDK ids for WeChat, Weibo and QQ from the app's package name, and
 * creates or caches their SDK clients in static fields. Every accessor is synchronized on the
 * class, so each lazy value is created once even when threads race. The WeChat client is built
 * fresh on each request, while the Weibo and QQ clients are kept.
 */
package com.belranix.shengsheng.utils;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belranix.shengsheng.app.XjbApplication;

public class SocialShareConfig {
    private static String wechatAppId = null;
    private static String weiboAppKey = null;

    private static IWeiboShareAPI weiboApi = null;
    public static com.tencent.tauth.Tencent tencentApi;

    public synchronized static String getWechatAppId(){
        // A package that matches none of the three names leaves the field null, so the check runs
        // again on every call.
        if(wechatAppId == null){
            String pkg = XjbApplication.getInstance().getPackageName();
            if("com.evmeza.xjb".equals(pkg)){
                wechatAppId = "YOUR_WECHAT_APP_ID_1";
            }else if("com.belranix.shengsheng".equals(pkg)){
                wechatAppId = "YOUR_WECHAT_APP_ID_2";
            }else if("com.xjb.shengsheng".equals(pkg)){
                wechatAppId = "YOUR_WECHAT_APP_ID_3";
            }
        }
        return wechatAppId;
    }

    public synchronized static IWXAPI createWechatApi(){
        String appid = getWechatAppId();
        IWXAPI shareApi = WXAPIFactory.createWXAPI(XjbApplication.getInstance(), appid);
        // Unregistering first means the app is re-registered with the current id on every new
        // client; no client is cached.
        shareApi.unregisterApp();
        shareApi.registerApp(appid);// 将该app注册到微信
        return shareApi;
    }

    public synchronized static String getWeiboAppKey(){
        if(weiboAppKey == null){
            String pkg = XjbApplication.getInstance().getPackageName();
            if("com.evmeza.xjb".equals(pkg)){
                weiboAppKey = "YOUR_WEIBO_APP_KEY_1";
            }else if("com.xjb.shengsheng".equals(pkg)){
                weiboAppKey = "YOUR_WEIBO_APP_KEY_2";
            }else{
                weiboAppKey = "YOUR_WEIBO_APP_KEY_3";
            }
        }
        return weiboAppKey;
    }

    public synchronized static IWeiboShareAPI getWeiboApi(){
        if(weiboApi == null){
            // Built once with the key resolved above and reused afterwards.
            weiboApi = WeiboShareSDK.createWeiboAPI(XjbApplication.getInstance(), getWeiboAppKey());
        }
        return weiboApi;
    }

    public synchronized static com.tencent.tauth.Tencent getTencentApi(){
        if(tencentApi == null){
            // Lazily created with a fixed app id; the field is public, so other code may also read
            // or replace it.
            tencentApi = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", XjbApplication.getInstance());
        }
        return tencentApi;
    }
}
