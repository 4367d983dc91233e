/*
 * Handles the reply to setting a password, showing a blocking loading bar that is hidden first on
 * every outcome. On success it shows a dialog saying the user can now log in with nickname and
 * password, and posts an EventThirdAccountInfo on the default event bus. Otherwise the server
 * message is toasted, and a network failure also toasts the message from the reply object.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.EventThirdAccountInfo;

import de.greenrobot.event.EventBus;

class SetPasswordCallback extends AsyncResponseHandler {
    final SetPassWordActivity activity;

    SetPasswordCallback(SetPassWordActivity setPassWordActivity) {
        this.activity = setPassWordActivity;
    }

    @Override
    public void onStart(boolean isUpload) {
        super.onStart(isUpload);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            this.activity.showCustomBackNegativeDialog(this.activity, "密码设置成功，你可以通过昵称和密码登录示例应用哦~", true);
            EventBus.getDefault().post(new EventThirdAccountInfo(3, ""));
            return;
        }
        this.activity.makeToast(response.getResponseMsg());
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.makeToast(response.getResponseMsg());
    }
}
