/*
 * Drives the bind-phone screen through one send request. It shows the loading bar when the request
 * starts and hides it on either outcome. It moves on to code verification only when the server
 * reports success, and otherwise shows the server's message as a toast.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class BindPhoneResponseHandler extends AsyncResponseHandler {
    final BindPhoneActivity activity;

    BindPhoneResponseHandler(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCached) {
        activity.showLoadingBar();
        super.onStart(isCached);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            activity.gotoVerifyCode(0);
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // A transport failure gets this fixed toast, not a message from the server.
        activity.makeToast("发送失败");
    }
}
