/*
 * Handles the reply to binding a phone number. Nothing is parsed. A success status marks the
 * mobile as both bound and checked in AccountPrefs, then closes the screen with RESULT_OK.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class VerifyCodeBindCallback extends AsyncResponseHandler {
    final VerifyCodeActivity activity;

    VerifyCodeBindCallback(VerifyCodeActivity activity) {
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
            AccountPrefs.getInstance().setBindMobile(true);
            AccountPrefs.getInstance().setCheckMobile(true);

            activity.makeToast("绑定成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Error statuses show the server message as it is, with no default text.
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // A network failure shows a fixed failure toast.
        activity.makeToast("绑定失败");
    }
}
