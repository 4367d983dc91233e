/*
 * Handles the reply to changing the account's phone number. Nothing is parsed. A success status
 * shows a toast, returns RESULT_OK and finishes the screen; other statuses show the server
 * message.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class VerifyCodeChangePhoneCallback extends AsyncResponseHandler {
    final VerifyCodeActivity activity;

    VerifyCodeChangePhoneCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();

        if (responseModel.isResponseSuccess()) {
            activity.makeToast("更换手机号成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // A network failure shows a fixed toast before the loading bar is hidden.
        activity.makeToast("更换手机号失败");
        activity.hideLoadingBar();
    }
}
