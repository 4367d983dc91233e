/*
 * Handles a third-party login reply on the register screen. While the request runs, the keyboard
 * is hidden, a loading bar is shown and the register button is made unclickable. parseResponse
 * fills in the account info from the reply, then success goes to the activity's handleLoginResult
 * and failure to its handleLoginFailure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;

class ThirdPartyLoginCallback extends AsyncResponseHandler {
    final RegisterActivity activity;
    /**
     * The account type and the extra value are passed unchanged to handleLoginResult, together
     * with the flag set to true.
     */
    final String accountType;
    final String extra;

    ThirdPartyLoginCallback(RegisterActivity registerActivity, String accountType, String extra) {
        this.activity = registerActivity;
        this.accountType = accountType;
        this.extra = extra;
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
        this.activity.handleLoginResult(response, true, this.accountType, this.extra);
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.handleLoginFailure(response);
    }
}
