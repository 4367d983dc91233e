/*
 * Handles the account-login request of XjbLoginActivity for the XjbAccountInfo it was created
 * with. onStart hides the keyboard, shows the loading bar and disables loginButton; parseResponse
 * fills the model through MineApi.parseXjbAccountInfo. A success stores the username in both
 * AccountPrefs and AppPreferences, then hands the response to onThirdLoginResponse with false and
 * empty account type and id, while a failure goes to onLoginFailure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.KeyboardUtils;

class XjbLoginAccountCallback extends AsyncResponseHandler {
    final XjbLoginActivity activity;
    final XjbAccountInfo info;

    XjbLoginAccountCallback(XjbLoginActivity activity, XjbAccountInfo info) {
        this.activity = activity;
        this.info = info;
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
        AccountPrefs.getInstance().setAccountName(info.getUsername());
        AppPreferences.setUserLoginName(info.getUsername());
        activity.onThirdLoginResponse(responseModel, false, "", "");
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.onLoginFailure(responseModel);
    }
}
