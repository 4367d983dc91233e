/*
 * Handles the reply to sending a verification code from the register screen, showing a blocking
 * loading bar that is hidden first on every outcome. A successful reply calls startVerifyCode(0)
 * on the activity. Any other status toasts the server message, and a network failure toasts a
 * fixed send-failed message.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class SendCodeCallback extends AsyncResponseHandler {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onStart(boolean isUpload) {
        super.onStart(isUpload);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            this.activity.startVerifyCode(0);
        } else {
            this.activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.makeToast("发送失败");
    }
}
