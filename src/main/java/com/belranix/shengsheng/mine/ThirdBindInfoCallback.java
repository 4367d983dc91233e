/*
 * Handles the third-party binding info request for AccountSafeActivity. The loading bar is shown
 * on start, and MineApi.parseThirdBindInfo turns the data into a ThirdBindInfo. On a successful
 * response the info is stored on the activity, the binding UI and bind state are refreshed, and
 * the mobile flags are cached in AccountPrefs. A server-reported failure shows the response
 * message as a toast, and the loading bar is hidden on both success and failure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.ThirdBindInfo;

import com.belranix.shengsheng.app.AccountPrefs;

/**
 * 第三方绑定信息请求回调
 *
 */
class ThirdBindInfoCallback extends AsyncResponseHandler {
    final AccountSafeActivity activity;

    ThirdBindInfoCallback(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean fromCache) {
        activity.showLoadingBar(true);
        super.onStart(fromCache);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        MineApi.parseThirdBindInfo(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            activity.bindInfo = (ThirdBindInfo) response.getResponseObject();
            activity.initThirdBindUI(activity.bindInfo);
            // The server sends the flags as ints, and only the value 1 counts as true; 0 or any
            // other number gives false.
            activity.updateBindState(activity.bindInfo.getIs_bind_mobile() == 1, activity.bindInfo.getIs_check_mobile() == 1, activity.bindInfo.getMobile(), activity.bindInfo.getEmail());
            // The same two flags are mirrored into AccountPrefs so that code reading the
            // preferences sees the state just loaded.
            AccountPrefs.getInstance().setBindMobile(activity.bindInfo.getIs_bind_mobile() == 1);
            AccountPrefs.getInstance().setCheckMobile(activity.bindInfo.getIs_check_mobile() == 1);
        } else {
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideLoadingBar();
    }
}
