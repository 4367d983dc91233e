/*
 * Handles the reply to the third-party account registration. At start it hides the keyboard and
 * shows a loading bar, and it hides the bar on every outcome. A successful reply saves the
 * returned account and closes the activity with RESULT_OK, a rejected one shows the server message
 * or a fallback in a dialog, and a network failure shows a toast. Every outcome reports the same
 * analytics event with is_success_opt set to "1" or "0".
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

class ThirdAccountRegisterCallback extends AsyncResponseHandler {
    final CompleteInfoWithThirdAccountActivity activity;

    ThirdAccountRegisterCallback(CompleteInfoWithThirdAccountActivity activity) {
        this.activity = activity;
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
            XjbAccountInfo accountInfo = (XjbAccountInfo) model.getResponseObject();
            AccountManager.saveAccountInfo(accountInfo);
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            // Tracking runs after finish, which only schedules the close, so the activity still
            // serves as the context.
            HashMap<String, String> events = new HashMap<String, String>();
            events.put("is_success_opt", "1");
            AnalyticsUtils.trackEventWithParams(this.activity, "opt_thirdparty_reg_enter", events);
        } else {
            // A null or empty server message falls back to the registration-failure string.
            String errorMsg = StringUtils.isNotEmpty(model.getResponseMsg()) ? model.getResponseMsg() :
                    this.activity.getString(R.string.xjb_reg_failure);
            this.activity.showCustomNegativeDialog(this.activity, errorMsg, false);
            HashMap<String, String> events = new HashMap<String, String>();
            events.put("is_success_opt", "0");
            AnalyticsUtils.trackEventWithParams(this.activity, "opt_thirdparty_reg_enter", events);
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.hideLoadingBar();
        this.activity.makeToast("注册失败，请检查网络后再试");
        // A network failure is counted as unsuccessful, the same as a rejected reply.
        HashMap<String, String> events = new HashMap<String, String>();
        events.put("is_success_opt", "0");
        AnalyticsUtils.trackEventWithParams(activity, "opt_thirdparty_reg_enter", events);
    }
}
