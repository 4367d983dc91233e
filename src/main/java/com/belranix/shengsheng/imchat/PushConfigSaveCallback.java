/*
 * Handles the reply to saving push settings. The loading bar shows while the request runs, and the
 * stranger-message checkbox state is copied to ChatSessionStore only after the server accepts. The
 * body needs no parsing. A failure hides the bar and shows the response message, with a default
 * network prompt passed in as fallback.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ChatSessionStore;

class PushConfigSaveCallback extends AsyncResponseHandler {
    final MessageSettingActivity activity;

    PushConfigSaveCallback(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideLoadingBar();

        ChatSessionStore.setStrangerMessageOn(activity.strangerCheckBox.isChecked());
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        activity.makeToast(responseModel.getResponseMsg("网络不太好哦~设置失败请重试~"));
    }
}
