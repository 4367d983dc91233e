/*
 * An activity that only sends a ShareInfo to the Weibo client and relays the outcome. onCreate
 * reads the ShareInfo extra, builds a multi-message with an optional image plus a webpage object,
 * and sends it. The reply arrives through onNewIntent, or through onCreate when the activity is
 * recreated, and goes to onResponse. onResponse posts a success, cancel or failure EventShare on
 * the EventBus and finishes. A later onResume with no reply counts as a cancel, so the activity
 * closes when the user comes back without a result.
 */
package com.belranix.shengsheng.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.evterix.lib.utils.BitmapUtils;
import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.image.ImageHelper;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.live.model.event.EventShare;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.SocialShareConfig;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * <p/>
 * 通过微博客户端分享 ShareInfo，并接收微博返回的分享结果。
 *
 */
public class RequestMessageActivity extends BaseActivity implements IWeiboHandler.Response
{

    /** 微博微博分享接口实例 */
    private IWeiboShareAPI weiboApi;

    private boolean isFirstResume = true;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration comes before any handleWeiboResponse or sendRequest call on this instance.
        weiboApi = SocialShareConfig.getWeiboApi();
        weiboApi.registerApp();
        if (savedInstanceState != null)
        {
            // 当 Activity 被重新初始化时，
            // 需要调用 {@link IWeiboShareAPI#handleWeiboResponse} 来接收微博客户端返回的数据。
            weiboApi.handleWeiboResponse(getIntent(), this);
        }

        // A missing extra ends the activity with a failure toast, and no EventShare is posted in
        // that case.
        ShareInfo info = (ShareInfo) getIntent().getSerializableExtra("intent_share_info");
        if (info != null){
            shareToWeibo(info);
        }else{
            makeToast("分享失败！！");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 非首次 onResume 视为取消分享
        if (isFirstResume){
            // The first onResume follows onCreate, which has just launched the Weibo share screen.
            // Only a later resume means the user has returned to this activity.
            isFirstResume = false;
        }else{
            EventBus.getDefault().post(EventShare.getCancelEvent());
            finish();
        }

    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest intent, which holds the Weibo reply.
        setIntent(intent);

        // 从微博返回到当前应用时，接收微博客户端返回的数据
        weiboApi.handleWeiboResponse(intent, this);
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void shareToWeibo(ShareInfo info)
    {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // When loadBitmap returns null, the message carries only the webpage object.
        Bitmap imgBitap = loadBitmap(info.getImageUrl(),info.getDefaultImgId());
        if (imgBitap != null) weiboMessage.imageObject = buildImageObject(imgBitap);
        // A null or empty title becomes "" here, so buildWebpageObject's title fallback is not
        // reached from this call; only a null content gets its default text.
        weiboMessage.mediaObject = buildWebpageObject(StringUtils.isEmpty(info.getTitle()) ? "" : info.getTitle(), info.getContent(), info.getUrl());
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 发送请求消息到微博，唤起微博分享界面
        weiboApi.sendRequest(this, request);
    }

    private ImageObject buildImageObject(Bitmap bitmap){
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    private WebpageObject buildWebpageObject(String title, String content,
                                             String webLink) {
        WebpageObject mediaObject = new WebpageObject();
        // Each webpage object gets a fresh GUID as identify. Its thumbnail is always the app's
        // notify launcher drawable, whatever the share image is.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title == null ? "悦享" : title;
        mediaObject.description = content == null ? "悦享欢迎您" : content;

        // 设置缩略图
        Bitmap bmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.ic_launcher_notify);
        mediaObject.setThumbImage(bmp);
        mediaObject.actionUrl = webLink;
        mediaObject.defaultText = "悦享欢迎您";
        return mediaObject;
    }




    /**
     * 微博客户端接口分享的相关回调
     *
     * @see {@link IWeiboShareAPI#handleWeiboResponse}
     */
    @Override
    public void onResponse(BaseResponse baseResp)
    {
        // Error codes other than these three post no event, but finish still runs for every reply.
        switch (baseResp.errCode)
        {
            case WBConstants.ErrorCode.ERR_OK:
                EventBus.getDefault().post(EventShare.getSuccessEvent());
                Logger.debug("onResponse_ERR_OK");
                makeToast("分享成功");
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                EventBus.getDefault().post(EventShare.getCancelEvent());

                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                EventBus.getDefault().post(EventShare.getFailedEvent());
                makeToast("分享失败！！");
                break;
        }
        finish();
    }

    private Bitmap loadBitmap(String url,int defaultImgId){
        Bitmap bitmap = null;
        // A positive defaultImgId takes priority over the URL. Otherwise the image is read only
        // from the local image cache and decoded sampled to the screen width. No network fetch is
        // made here, so an uncached URL gives null.
        if (defaultImgId > 0) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), defaultImgId);
        }else if (StringUtils.isNotEmpty(url)) {
            File file = ImageHelper.getCachedFile(url);
            if (file != null && file.exists()){
                bitmap = BitmapUtils.decodeSampledBitmap(AppSettings.getInstance().getScreenWidth(),file.getPath());
            }
        }
        return bitmap;
    }


}
