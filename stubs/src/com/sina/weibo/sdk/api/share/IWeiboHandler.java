// Stand-in for the Sina Weibo SDK (no Weibo app on the device): receiver of share answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
