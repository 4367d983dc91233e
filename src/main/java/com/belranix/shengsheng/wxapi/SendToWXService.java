/*
 * Shares a ShareInfo to WeChat as a webpage message, sent either to a chat or to the timeline.
 * shareToWx checks the WeChat client first and then runs WxShareAsyncTask. The task's
 * doInBackground builds the message, with a thumbnail loaded from the image cache or a default
 * resource and compressed toward 32 KB. Its onPostExecute sends the message with a timestamped
 * transaction. Any exception while building gives a null message, and then nothing is sent.
 */
package com.belranix.shengsheng.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import cn.evterix.lib.utils.BitmapUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.library.widget.image.ImageHelper;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.base.CustomAsyncTask;
import com.belranix.shengsheng.pub.model.ShareInfo;
import com.belranix.shengsheng.utils.SocialShareConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SendToWXService {
    private Context context;

    public SendToWXService(Context context) {
        this.context = context;
    }

    /**
     * Returns false and shows a toast when WeChat is missing, or when its supported API level is
     * below the fixed threshold. Devices reporting the one manufacturer string named here skip the
     * version check. Each check gets a new API instance from SocialShareConfig.
     */
    private boolean checkWxAvailable() {
        if (!SocialShareConfig.createWechatApi().isWXAppInstalled()) {
            Toast.makeText(context, "微信未安装，请先安装微信", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!"samsung".equals(android.os.Build.MANUFACTURER) && SocialShareConfig.createWechatApi().getWXAppSupportAPI() < 0x21020001) {
            Toast.makeText(context, "微信版本太低，请升级微信", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 分享到微信
     *
     */
    public void shareToWx(final ShareInfo shareInfo,boolean shareToFriend){
        // The client check runs before the null check, so a null shareInfo can still show an
        // install or upgrade toast.
        if (!checkWxAvailable())return;
        if(shareInfo == null) return;
        // shareToFriend is passed on as sendToTimeline, so true sends to the timeline scene, not
        // to a chat.
        WxShareAsyncTask sendTask = new WxShareAsyncTask(shareToFriend);
        sendTask.execute(new ShareInfo[]{shareInfo});
    }

    /**
     * Appends the current millis to the type: "webpage" at 1000 gives "webpage1000". A null type
     * gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 加载缩略图
     *
     */
    private Bitmap loadThumbnail(String fileUrl,int defImgId) {
        Bitmap bitmap = null;
        try {
            File file = ImageHelper.getCachedFile(fileUrl);
            // The thumbnail is sampled to a quarter of the screen width in both sides, e.g. a 1080
            // px screen gives 270 by 270. A cached file wins over defImgId, the reverse of
            // RequestMessageActivity.loadBitmap. Any exception leaves the result null.
            final int THUMB_SIZE = AppSettings.getInstance().getScreenWidth() / 4;
            if (file != null && file.exists()) {
                bitmap = BitmapUtils.decodeSampledFile(file.getAbsolutePath(), THUMB_SIZE, THUMB_SIZE);
            } else if (defImgId > 0) {
                bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), defImgId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 把缩略图压缩到 32kb 以内
     *
     */
    private byte[] compressThumb(Bitmap bmp, boolean isRecycled) {
        // 设置缩略图。 注意：最终压缩过的缩略图大小不得超过 32kb。
        byte[] thumbData = null;
        if (bmp != null) {
            ByteArrayOutputStream output = null;
            try {
                output = new ByteArrayOutputStream();
                // The first pass is lossless PNG. While the result is over 32 KB, each loop step
                // re-encodes as JPEG with quality 10 lower (90, 80, ...). The check uses integer
                // KB, so 33700 bytes / 1024 = 32 still passes.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                int quality = 100;
                int maxThumbData = 32;//微信字节缩略图不超过32kb
                while (output.toByteArray().length / 1024 > maxThumbData) {
                    output.reset();
                    quality = quality - 10;
                    bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
                }
                // With isRecycled true the bitmap is freed after compressing and must not be drawn
                // afterwards; buildMessage passes true.
                if (isRecycled) {
                    bmp.recycle();
                }
                thumbData = output.toByteArray();
                output.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return thumbData;
    }



    private class WxShareAsyncTask extends CustomAsyncTask {

        private boolean sendToTimeline;//是否发送到朋友圈

        public WxShareAsyncTask(boolean sendToTimeline) {
            this.sendToTimeline = sendToTimeline;
        }

        @Override
        protected WXMediaMessage doInBackground(Object[] params) {
            // Runs off the main thread, so the cache read, decoding and compression all happen
            // here.
            return buildMessage((ShareInfo[]) params);
        }

        @Override
        protected void onPostExecute(Object wxMediaMessage) {
            sendMessage((WXMediaMessage) wxMediaMessage);
        }

        protected WXMediaMessage buildMessage(ShareInfo... params) {
            WXMediaMessage wxMediaMessage = null;
            try {
                ShareInfo info = params[0];
                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = info.getUrl();
                wxMediaMessage = new WXMediaMessage(webpageObject);
                wxMediaMessage.title = info.getTitle();
                // The title falls back to "悦享" only when both title and content are empty; an
                // empty title alone is sent as it is.
                if (StringUtils.isEmpty(info.getTitle()) && StringUtils.isEmpty(info.getContent())){
                    wxMediaMessage.title = "悦享";
                }
                wxMediaMessage.description = info.getContent();
                Bitmap bitmap = loadThumbnail(info.getImageUrl(),info.getDefaultImgId());
                wxMediaMessage.thumbData = compressThumb(bitmap, true);
            } catch (Exception e) {
                wxMediaMessage = null;
                e.printStackTrace();
            }
            return wxMediaMessage;
        }

        protected void sendMessage(WXMediaMessage data) {
            if (data != null){
                SendMessageToWX.Req wxReq = new SendMessageToWX.Req();
                wxReq.transaction = buildTransaction("webpage");
                wxReq.message = data;
                // true selects WXSceneTimeline, false selects WXSceneSession.
                wxReq.scene = sendToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                SocialShareConfig.createWechatApi().sendReq(wxReq);
            }
            // Chains to CustomAsyncTask's onPostExecute with the message, including a null one.
            super.onPostExecute(data);
        }
    }
}
