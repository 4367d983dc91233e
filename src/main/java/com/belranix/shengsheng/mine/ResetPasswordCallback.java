/*
 * Handles the reply to a password reset on the retrieval screen, showing a progress dialog while
 * the request runs and hiding it on every outcome. Success toasts the server message or a default
 * one, returns the entered phone number to the caller and closes the screen. An
 * unregistered-mobile status offers a dialog to register or cancel. Other statuses toast the
 * server message, and a network failure toasts a fixed failure message.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;

class ResetPasswordCallback extends AsyncResponseHandler {
    final RetrievePasswordActivity activity;

    ResetPasswordCallback(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public void onStart(boolean isUpload) {
        super.onStart(isUpload);
        this.activity.showProgressDialog();
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideProgressDialog();
        if (response.isResponseSuccess()) {
            this.activity.makeToast(StringUtils.isNotEmpty(response.getResponseMsg()) ? response.getResponseMsg() : "重置密码成功");
            // Returns RESULT_OK along with the entered phone number to the caller.
            this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("phone", this.activity.phoneEdit.getText().toString()));
            // Finishing only after setResult is what delivers the result to the calling screen.
            this.activity.finish();
        } else if ("unreg_mobile".equals(response.getResponseStatus())) {
            // Both dialog buttons get listeners that hold this callback; the register button uses
            // it to reach the activity.
            this.activity.showCustomDialog(this.activity, response.getResponseMsg(), "免费注册", new ResetPasswordRegisterListener(this), "取消", new ResetPasswordCancelListener(this));
        } else {
            this.activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideProgressDialog();
        this.activity.makeToast("重置密码失败");
    }
}
