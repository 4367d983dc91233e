/*
 * Handles the reply to an account-binding request for BindTaquAccountActivity. When the request
 * starts it hides the keyboard and shows a loading bar. The reply is parsed into account info, and
 * success or failure is passed back to the activity.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;

/**
 * 绑定账号
 */
class BindAccountCallback extends AsyncResponseHandler {

    final BindTaquAccountActivity activity;

    BindAccountCallback(BindTaquAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean sendToServer) {
        super.onStart(sendToServer);
        this.activity.hideKeyboard();
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        MineApi.parseXjbAccountInfo(model);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        this.activity.onBindResult(model);
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.onBindFailed(model);
    }
}
