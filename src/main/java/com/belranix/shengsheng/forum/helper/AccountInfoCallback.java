/*
 * Handles the reply to the account group request that ForumManager.loadAccountInfo sends.
 * parseResponse has MineApi turn the reply into an XjbAccountInfo, and onSuccess copies its manage
 * type and managed circles into AccountPrefs, which is how the stored admin rights get refreshed.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;

/**
 * 重新加载管理员,允许管理权限
 */
class AccountInfoCallback extends AsyncResponseHandler {
    final ForumManager manager;

    AccountInfoCallback(ForumManager manager) {
        this.manager = manager;
    }


    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        MineApi.parseXjbAccountInfo(model);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        // A failed business status leaves the stored rights unchanged, as does a transport
        // failure, since onFailure does nothing.
        if (model.isResponseSuccess()) {
            XjbAccountInfo xjbAccountInfo = (XjbAccountInfo) model.getResponseObject();
            AccountPrefs.getInstance().setManageType(xjbAccountInfo.getManageType());
            AccountPrefs.getInstance().setManageGroups(xjbAccountInfo.getManageCircles());
        }
    }

    @Override
    public void onFailure(ResponseModel model) {

    }
}
