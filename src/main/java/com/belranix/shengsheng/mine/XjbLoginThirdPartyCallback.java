/*
 * Handles the third-party login request, carrying the account type and open id so they reach
 * onThirdLoginResponse with the third-party flag true. onStart hides the keyboard, shows the
 * loading bar and disables loginButton; parseResponse fills the model through
 * MineApi.parseXjbAccountInfo, and failures go to onLoginFailure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;

import cn.evterix.lib.utils.KeyboardUtils;

class XjbLoginThirdPartyCallback extends AsyncResponseHandler {
    final XjbLoginActivity activity;
    final String accountType;
    final String openId;

    XjbLoginThirdPartyCallback(XjbLoginActivity activity, String accountType, String openId) {
        this.activity = activity;
        this.accountType = accountType;
        this.openId = openId;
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
        // Unlike the WeChat callback, the type and id come from the constructor rather than fixed
        // values.
        activity.onThirdLoginResponse(responseModel, true, accountType, openId);
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.onLoginFailure(responseModel);
    }
}
