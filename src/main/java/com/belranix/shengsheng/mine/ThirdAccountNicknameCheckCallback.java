/*
 * Checks whether the nickname entered on CompleteInfoWithThirdAccountActivity is already taken. If
 * it is, the callback disables the complete button and shows a prompt.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import org.json.JSONObject;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * 验证第三方账号昵称是否重复
 */
class ThirdAccountNicknameCheckCallback extends AsyncResponseHandler {

    final CompleteInfoWithThirdAccountActivity activity;

    ThirdAccountNicknameCheckCallback(CompleteInfoWithThirdAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean sendToServer) {
        super.onStart(sendToServer);
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        JSONObject dataInfo = model.getDataInfo();
        // Without a data object nothing is stored here; when the key is missing, optString yields
        // an empty string.
        if (dataInfo != null) {
            model.setResponseObject(dataInfo.optString("exist_nickname"));
        }
    }

    @Override
    public void onSuccess(ResponseModel model) {
        if (model.isResponseSuccess()) {
            String existNickName = (String) model.getResponseObject();
            //1为昵称存在
            if ("1".equals(existNickName)) {
                this.activity.completeButton.setEnabled(false);
                this.activity.limitPromptText.setVisibility(View.VISIBLE);
                this.activity.limitPromptText.setText("昵称已存在");
            }
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        // A failure only shows a toast with the server message, or the given network-error text as
        // the default.
        this.activity.makeToast(model.getResponseMsg("网络错误"));
    }
}
