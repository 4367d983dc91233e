/*
 * Follows the same flow as the third-party login handler on the register screen, but passes the
 * fixed account type "WeChat" and an empty extra to handleLoginResult. While the request runs, the
 * keyboard is hidden, a loading bar is shown and the register button is made unclickable.
 * parseResponse fills in the account info first, and failures go to handleLoginFailure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;

class WeChatLoginCallback extends AsyncResponseHandler {
    final RegisterActivity activity;

    WeChatLoginCallback(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onStart(boolean isUpload) {
        super.onStart(isUpload);
        this.activity.hideSoftKeyboard();
        this.activity.showLoadingBar(true);
        this.activity.registerButton.setClickable(false);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        MineApi.parseXjbAccountInfo(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.handleLoginResult(response, true, "WeChat", "");
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.handleLoginFailure(response);
    }
}
