/*
 * Handles the reply to an unblock request sent from inside a chat. The loading bar shows while it
 * runs and a toast reports the outcome. After success or failure the bar is hidden and
 * checkBlacklist runs again.
 */
package com.belranix.shengsheng.imchat;

import android.util.Log;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class RemoveBlacklistCallback extends AsyncResponseHandler {
    final ChatMessageActivity editTextEmoji;

    RemoveBlacklistCallback(ChatMessageActivity editTextEmoji) {
        this.editTextEmoji = editTextEmoji;
    }

    @Override
    public void onStart(boolean userCache) {
        super.onStart(userCache);
        editTextEmoji.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel ro) throws Throwable {
        if (ro.isValidKey()) {
        }
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        Log.d("", "解除拉黑：onSuccess() called with: responseModel = [" + responseModel + "]");
        // A delivered response can still report failure, in which case the server message is shown
        // instead of the confirmation.
        if (responseModel.isResponseSuccess()) {
            editTextEmoji.makeToast("已将对方从黑名单中移除");
        } else {
            editTextEmoji.makeToast(responseModel.getResponseMsg());
        }
        editTextEmoji.hideLoadingBar();
        editTextEmoji.checkBlacklist();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        Log.d("", "解除拉黑失败：onSuccess() called with: responseModel = [" + responseModel + "]");
        if (responseModel.getResponseMsg() != null) {
            editTextEmoji.makeToast(responseModel.getResponseMsg());
        }
        editTextEmoji.hideLoadingBar();
        editTextEmoji.checkBlacklist();
    }
}
