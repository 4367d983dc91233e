/*
 * Handles the account info reply after a code check. The reply is parsed into an account object,
 * the entered phone number is saved to the session, and the screen's handleAccountInfo takes over.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;

import cn.evterix.lib.utils.StringUtils;

class VerifyCodeAccountCallback extends AsyncResponseHandler {
    final VerifyCodeActivity activity;

    VerifyCodeAccountCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        MineApi.parseXjbAccountInfo(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();

        if (responseModel.isResponseSuccess()) {
            XjbAccountInfo accountInfo = (XjbAccountInfo) responseModel.getResponseObject();
            // The mobile is stored before handleAccountInfo runs, so that method sees the session
            // already updated.
            activity.accountSession.setMobile(activity.phoneNum);
            activity.handleAccountInfo(accountInfo);
        } else {
            String msg = StringUtils.isNotEmpty(responseModel.getResponseMsg()) ?
                    responseModel.getResponseMsg() :
                    activity.getString(R.string.xjb_login_incorrect_failure);
            // Errors show a dialog with the server text or the login failure string; a network
            // failure only hides the loading bar.
            activity.showCustomNegativeDialog(activity, msg, false);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
    }
}
