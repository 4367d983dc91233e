/*
 * Connects the password-check request to XjbCheckPasswordActivity: onStart hides the keyboard,
 * shows the loading bar and makes loginButton unclickable, parseResponse fills the model through
 * MineApi.parseXjbAccountInfo, and the result goes to onLoginSuccess or onLoginFailure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;

class XjbCheckPasswordRequestCallback extends AsyncResponseHandler {
    final XjbCheckPasswordActivity activity;

    XjbCheckPasswordRequestCallback(XjbCheckPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isAsyncTask) {
        super.onStart(isAsyncTask);
        activity.hideKeyboard();
        activity.showLoadingBar(true);
        // Blocks repeat taps while the request runs; nothing in this callback makes the button
        // clickable again.
        activity.loginButton.setClickable(false);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        MineApi.parseXjbAccountInfo(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.onLoginSuccess(responseModel);
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.onLoginFailure(responseModel);
    }
}
