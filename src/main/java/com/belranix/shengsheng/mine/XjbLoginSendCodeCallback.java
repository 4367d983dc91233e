/*
 * Handles the send-verification-code request of XjbLoginActivity: the loading bar is shown on
 * start and hidden in both outcomes, a reply flagged successful opens the verify-code step with
 * startVerifyCode(0), other replies toast the server message, and a failed request shows a fixed
 * failure toast.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class XjbLoginSendCodeCallback extends AsyncResponseHandler {
    final XjbLoginActivity activity;

    XjbLoginSendCodeCallback(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isAsyncTask) {
        super.onStart(isAsyncTask);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            activity.startVerifyCode(0);
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.makeToast("发送失败");
    }
}
