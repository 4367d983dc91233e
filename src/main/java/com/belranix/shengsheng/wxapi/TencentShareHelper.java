/*
 * Builds QQ and Qzone share parameter bundles from a ShareInfo. The SDK call itself is posted to
 * ShareThreadHandler's handler as a QqShareTask or QzoneShareTask. Both tasks read this helper's
 * context, which they cast to Activity, and its listener, a TencentShareListener that turns SDK
 * results into EventShare posts. The hosting activity must forward onActivityResult here so the
 * SDK can deliver results to that listener.
 */
package com.belranix.shengsheng.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.evterix.lib.utils.StringUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.SocialShareConfig;

import java.util.ArrayList;

public class TencentShareHelper {
    Context context;
    IUiListener listener = new TencentShareListener(this);

    public TencentShareHelper(Context context) {
        this.context = context;
    }

    /***
     * 分享到 QQ，没有图片地址时使用默认图片
     *
     */
    public void shareToQq(ShareInfo shareInfo){
        Bundle params = new Bundle();
        // The app's manifest label fills in for an empty title or summary.
        String applicationName = context.getResources().getString(context.getApplicationInfo().labelRes);
        params.putString("title", StringUtils.isNotEmpty(shareInfo.getTitle()) ? shareInfo.getTitle() : applicationName);
        params.putString("summary", StringUtils.isNotEmpty(shareInfo.getContent()) ? shareInfo.getContent() : applicationName);//摘要
        params.putString("targetUrl", shareInfo.getUrl());//链接地址
        // Unlike shareToQqNoFallback, an empty image URL is replaced with a fixed default image
        // address.
        params.putString("imageUrl", StringUtils.isEmpty(shareInfo.getImageUrl()) ? "http://images.example/index/share_default.png" : shareInfo.getImageUrl());//图片地址
        params.putString("appName", context.getResources().getString(context.getApplicationInfo().labelRes));//应用名称
        params.putInt("req_type", 1);
        this.postToQq(params);
    }

    public void shareToQqNoFallback(final ShareInfo shareInfo){
        Bundle params = new Bundle();
        String applicationName = context.getResources().getString(context.getApplicationInfo().labelRes);
        params.putString("title", StringUtils.isNotEmpty(shareInfo.getTitle()) ? shareInfo.getTitle() : applicationName);
        params.putString("summary", StringUtils.isNotEmpty(shareInfo.getContent()) ? shareInfo.getContent() : applicationName);//摘要
        params.putString("targetUrl", shareInfo.getUrl());//链接地址
        // The image URL is passed through unchanged, even when it is empty or null.
        params.putString("imageUrl", shareInfo.getImageUrl());//图片地址
        params.putString("appName", context.getResources().getString(context.getApplicationInfo().labelRes));//应用名称
        params.putInt("req_type", 1);
        this.postToQq(params);
    }

    private void postToQq(Bundle params){
        Tencent tencent = SocialShareConfig.getTencentApi();
        // The share runs when the handler's thread processes the task, not inside this call.
        ShareThreadHandler.getHandler().post(new QqShareTask(this,tencent,params));
    }

    public void shareToQzone(final ShareInfo shareInfo){
        Bundle params = new Bundle();
        String applicationName = context.getResources().getString(context.getApplicationInfo().labelRes);
        params.putInt("req_type", 1);
        params.putString("title", StringUtils.isNotEmpty(shareInfo.getTitle()) ? shareInfo.getTitle() : applicationName);
        params.putString("summary", StringUtils.isNotEmpty(shareInfo.getContent()) ? shareInfo.getContent() : applicationName);
        params.putString("targetUrl", shareInfo.getUrl());
        // Qzone takes a list of image URLs; this sends a one-element list with the ShareInfo image
        // URL, even when that URL is null.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareInfo.getImageUrl());
        params.putStringArrayList("imageUrl", imageUrls);
        postToQzone(params);
    }

    private void postToQzone(Bundle params){
        Tencent tencent = SocialShareConfig.getTencentApi();
        ShareThreadHandler.getHandler().post(new QzoneShareTask(this,tencent,params));
    }

    // 把 QQ 返回的结果交给分享回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

}
