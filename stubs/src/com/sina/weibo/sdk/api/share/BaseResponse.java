// Stand-in for the Sina Weibo SDK (no Weibo app on the device): the answer to a share request, read back from the Intent that returns to the app.
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;

    /** Writes this response into a Bundle, the way it travels back in an Intent. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("_weibo_resp_errcode", errCode);
        bundle.putString("_weibo_resp_errstr", errMsg);
        bundle.putString("_weibo_transaction", transaction);
    }

    static BaseResponse fromBundle(Bundle bundle) {
        if (bundle == null || !bundle.containsKey("_weibo_resp_errcode")) return null;
        BaseResponse response = new BaseResponse();
        response.errCode = bundle.getInt("_weibo_resp_errcode");
        response.errMsg = bundle.getString("_weibo_resp_errstr");
        response.transaction = bundle.getString("_weibo_transaction");
        return response;
    }
}
