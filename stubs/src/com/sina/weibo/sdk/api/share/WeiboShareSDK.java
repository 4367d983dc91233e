// Stand-in for the Sina Weibo SDK (no Weibo app on the device): creates the share API. Weibo is not installed: nothing can be
// sent (sendRequest answers false); a response found in an Intent (BaseResponse.toBundle) is handed on.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(appKey);
    }

    private static final class ShareApi implements IWeiboShareAPI {
        private final String appKey;
        private boolean registered;

        ShareApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            registered = appKey != null;
            return registered;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            // Always false here; the Weibo SDK checks the device for the Weibo app.
            return false;
        }

        @Override
        public int getWeiboAppSupportAPI() {
            return -1;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            BaseResponse response = intent == null ? null : BaseResponse.fromBundle(intent.getExtras());
            if (response == null || handler == null) return false;
            handler.onResponse(response);
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
            // Sends nothing and answers false; the Weibo SDK opens Weibo.
            return false;
        }
    }
}
