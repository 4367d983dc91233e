/*
 * Handles the WeChat login request like the other login callbacks: keyboard hidden, loading bar
 * shown and loginButton disabled on start, the model parsed through MineApi.parseXjbAccountInfo,
 * failures sent to onLoginFailure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;

import cn.evterix.lib.utils.KeyboardUtils;

class XjbLoginWeChatCallback extends AsyncResponseHandler {
    final XjbLoginActivity activity;

    XjbLoginWeChatCallback(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isAsyncTask) {
        super.onStart(isAsyncTask);
        KeyboardUtils.hideKeyboard(activity);
        activity.showLoadingBar(true);
        activity.loginButton.setClickable(false);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        MineApi.parseXjbAccountInfo(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Passes the fixed type "WeChat" with an empty open id, unlike the third-party callback
        // that takes both from its constructor.
        activity.onThirdLoginResponse(responseModel, true, "WeChat", "");
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.onLoginFailure(responseModel);
    }
}
