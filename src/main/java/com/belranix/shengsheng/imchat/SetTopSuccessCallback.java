/*
 * Completes the friend-conversation deletion chosen in the options sheet, scheduling a refresh of
 * the message home list on success and ignoring failures.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;

class SetTopSuccessCallback extends ResultCallbackAdapter<Boolean> {
    final ConversationOptionsListener messageHomeActivity;

    SetTopSuccessCallback(ConversationOptionsListener messageHomeActivity) {
        this.messageHomeActivity = messageHomeActivity;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        messageHomeActivity.messageHomeActivity.scheduleRefresh();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {

    }
}
