/*
 * Asks the server whether the account is making a first top-up. parseResponse turns the data field
 * first_inpour into a Boolean stored on the response, and onSuccess unboxes it and passes it to
 * the callback given at construction. Failures are ignored, so the callback runs only on a
 * successful response.
 */
package com.belranix.shengsheng.live.fragment;

import android.text.TextUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import org.json.JSONObject;

/**
 * 判断是否首充网络请求回调
 */
final class FirstInpourResponseHandler extends AsyncResponseHandler {

    final LiveHotFragment.Callback callback;

    FirstInpourResponseHandler(LiveHotFragment.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            boolean isFirstInpour = (Boolean) response.getResponseObject();
            if (callback != null) {
                if (isFirstInpour) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        //不进行任何处理
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        JSONObject dataJson = response.getDataInfo();
        if (dataJson != null) {
            String isFirstInpour = dataJson.optString("first_inpour");
            // Only the exact string "1" counts as a first top-up. A missing field, an empty string
            // or any other value such as "0" gives false.
            if (!TextUtils.isEmpty(isFirstInpour) && "1".equals(isFirstInpour)) {
                // 首充
                response.setResponseObject(true);
            } else {
                // 非首充
                response.setResponseObject(false);
            }
        }
    }
}
