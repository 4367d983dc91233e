/*
 * Loads the user's push notification settings from the server into MessageSettingActivity. The
 * handler shows the loading bar at start and has ImResponseParser turn the response into a
 * PushConfigEntity. It then sets four check boxes from that entity's flags. Only the
 * stranger-message flag is also stored in ChatSessionStore.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ImResponseParser;
import com.belranix.shengsheng.imchat.core.ChatSessionStore;
import com.belranix.shengsheng.imchat.model.PushConfigEntity;

class PushConfigLoadCallback extends AsyncResponseHandler {
    final MessageSettingActivity activity;

    PushConfigLoadCallback(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ImResponseParser.parsePushConfig(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // If a response arrives but is not marked successful, the settings screen shows a toast
        // and closes rather than showing unset check boxes.
        if (responseModel.isResponseSuccess()) {
            PushConfigEntity model = (PushConfigEntity) responseModel.getResponseObject();

            // Each flag is a string: exactly "1" checks its box, and any other value, such as "0",
            // unchecks it.
            if (model.getIs_stranger_on().equals("1")) {
                activity.strangerCheckBox.setChecked(true);
                ChatSessionStore.setStrangerMessageOn(true);
            } else {
                activity.strangerCheckBox.setChecked(false);
                ChatSessionStore.setStrangerMessageOn(false);
            }
            if (model.getIs_reviews_on().equals("1")) {
                activity.reviewCheckBox.setChecked(true);
            } else {
                activity.reviewCheckBox.setChecked(false);
            }
            if (model.getIs_re_replies_on().equals("1")) {
                activity.rerepliesCheckBox.setChecked(true);
            } else {
                activity.rerepliesCheckBox.setChecked(false);
            }
            if (model.getIs_replies_on().equals("1")) {
                activity.repliesCheckBox.setChecked(true);
            } else {
                activity.repliesCheckBox.setChecked(false);
            }

            this.activity.hideLoadingBar();
        } else {
            activity.makeToast("网络不给力哦，获取云设置失败~");
            activity.finish();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // A transport failure keeps the screen open and shows the response's message text.
        this.activity.hideLoadingBar();
        activity.makeToast(responseModel.getResponseMsg());
    }
}
