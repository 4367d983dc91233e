/*
 * Handles the reply to a verification-code request on the password-retrieval screen. A successful
 * reply needs no action here. Every other reply, and a network failure, cancels the countdown,
 * sets canSendCode to true and resets the button label. The cases differ only in how the message
 * is shown and whether the button is re-enabled.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class GetVerifyCodeCallback extends AsyncResponseHandler {
    final RetrievePasswordActivity activity;

    GetVerifyCodeCallback(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            return;
        }
        // A daily-limit status shows the server message in a dialog and resets the label, but
        // leaves the send button disabled rather than enabling it as the other error paths do.
        if ("today_limit_overrun".equals(response.getResponseStatus())) {
            this.activity.showCustomNegativeDialog(this.activity, response.getResponseMsg(), true);
            this.activity.cancelCountDown();
            this.activity.canSendCode = true;
            this.activity.sendCodeButton.setEnabled(false);
            this.activity.sendCodeButton.setText("获取验证码");
            return;
        }
        this.activity.makeToast(response.getResponseMsg());
        this.activity.cancelCountDown();
        this.activity.canSendCode = true;
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setText("获取验证码");
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.makeToast("获取验证码失败");
        this.activity.cancelCountDown();
        this.activity.canSendCode = true;
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setText("获取验证码");
    }
}
