/*
 * Handles the reply to an SMS code request made from AccountSafeActivity. It shows the loading bar
 * when the request starts, hides it on either outcome, and then opens the verify screen or shows
 * the server's message.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * 发送验证码请求回调
 *
 */
class AccountSafeSendCodeCallback extends AsyncResponseHandler {
    final AccountSafeActivity activity;
    /**
     * sendType is passed on unchanged to the verify-code screen.
     */
    final int sendType;

    AccountSafeSendCodeCallback(AccountSafeActivity activity, int sendType) {
        this.activity = activity;
        this.sendType = sendType;
    }

    @Override
    public void onStart(boolean fromCache) {
        super.onStart(fromCache);
        // The bar is hidden again in both onSuccess and onFailure.
        activity.showLoadingBar();
    }

    /**
     * Nothing to parse; only the success flag and message are read.
     */
    @Override
    public void parseResponse(ResponseModel response) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            // The verify-code screen opens only after the server accepts the send; the first
            // argument is fixed at 0.
            activity.startVerifyCodeActivity(0, sendType);
        }else {
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // A transport failure shows a fixed 发送失败 toast instead of a server message.
        activity.hideLoadingBar();
        activity.makeToast("发送失败");
    }
}
