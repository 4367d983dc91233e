/*
 * Handles the reply to the registration sent from CompleteInfoActivity. On start it hides the
 * keyboard and shows a loading bar, and the reply is parsed into XjbAccountInfo. A successful
 * reply saves that account, posts a tab-switch event, stores the username and closes the activity
 * with RESULT_OK. A rejected reply shows the server message or a fallback string in a dialog, and
 * a network failure shows a fixed toast.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.utils.AccountManager;
import cn.evterix.lib.utils.StringUtils;
import de.greenrobot.event.EventBus;

/**
 * 完善资料页注册
 */
class CompleteInfoRegisterCallback extends AsyncResponseHandler {

    final CompleteInfoActivity activity;
    /**
     * Account details built before the request; only their username is read, to store the account
     * name after success.
     */
    final XjbAccountInfo accountInfo;

    CompleteInfoRegisterCallback(CompleteInfoActivity activity, XjbAccountInfo accountInfo) {
        this.activity = activity;
        this.accountInfo = accountInfo;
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
        this.activity.hideLoadingBar();
        if (model.isResponseSuccess()) {
            // The account saved here is the one returned by the server, not the accountInfo field.
            XjbAccountInfo accountInfo = (XjbAccountInfo) model.getResponseObject();
            AccountManager.saveAccountInfo(accountInfo);
            EventBus.getDefault().post(new EventTabSwitch());
            AccountPrefs.getInstance().setAccountName(this.accountInfo.getUsername());
            this.activity.makeToast(StringUtils.isNotEmpty(model.getResponseMsg()) ? model.getResponseMsg() : "注册成功");
            // The activity's own intent is returned as the result data.
            this.activity.setResult(Activity.RESULT_OK, this.activity.getIntent());
            this.activity.finish();
        } else {
            String errorMsg = StringUtils.isNotEmpty(model.getResponseMsg()) ? model.getResponseMsg() :
                    this.activity.getString(R.string.xjb_reg_failure);
            this.activity.showCustomNegativeDialog(this.activity, errorMsg, false);
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.hideLoadingBar();
        this.activity.makeToast("完善资料失败，请检查网络后再试");
    }
}
