/*
 * Handles the password verification request for VerifyPwdActivity: onStart shows the loading bar
 * and both outcomes hide it again. Only a reply flagged successful continues to goToVerifyCode; an
 * unsuccessful reply or a failed request shows the server message as a toast, and parseResponse
 * leaves the model unparsed.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class VerifyPwdRequestCallback extends AsyncResponseHandler {
    final VerifyPwdActivity activity;

    VerifyPwdRequestCallback(VerifyPwdActivity activity) {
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
            activity.goToVerifyCode();
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.makeToast(responseModel.getResponseMsg());
    }
}
