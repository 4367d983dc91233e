/*
 * Asynchronous HTTP handler that reads one user's push settings for a chat screen and clears the
 * activity's pushContent when notifications should not go out. That happens when
 * is_receive_message is "0", or when the peer is not a friend and is_stranger_on is "0". Success
 * and failure both hide the activity's loading bar.
 */
package com.belranix.shengsheng.imchat;

import android.text.TextUtils;
import android.util.Log;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import org.json.JSONObject;

class ChatSettingRequestCallback extends AsyncResponseHandler {
    final ChatMessageActivity activity;

    ChatSettingRequestCallback(ChatMessageActivity chatMessageActivity) {
        activity = chatMessageActivity;
    }

    @Override
    public void onStart(boolean isNewInstance) {
        super.onStart(isNewInstance);
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        if (model.isValidKey()) {
            JSONObject extraObject = model.getDataExtraInfo();
            // getString throws a JSONException when the extra info has no "key". parseResponse
            // declares Throwable, so the parse stops before pushContent is touched.
            String key = extraObject.getString("key");
            JSONObject dataObject = model.getDataInfo();
            // optString returns "" for a missing flag, and "" is not "0", so pushContent is kept.
            String isReceiveMessage = dataObject.optString("is_receive_message");
            String isStrangerOn = dataObject.optString("is_stranger_on");
            if (isReceiveMessage.equals("0")) {
                activity.pushContent = null;
            } else {
                // The stranger flag is only checked for non-friends; friends keep pushContent
                // whenever is_receive_message is not "0".
                if (!activity.isFriend) {
                    if (isStrangerOn.equals("0")) {
                        activity.pushContent = null;
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(ResponseModel model) {
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel model) {
        Log.d("", "获取某用户推送设置： called with: responseModel = [" + model + "]");
        if (!TextUtils.isEmpty(model.getResponseMsg())) {

        }
        activity.hideLoadingBar();
    }
}
