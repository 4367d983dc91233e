/*
 * Clears neverSayHello and hasFriendRequest on the activity when a message is sent, and marks the
 * message failed by id and error code when sending fails; unlike the ChatStateReset callbacks,
 * nothing is logged.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.SendMessageCallbackAdapter;

import io.rong.imlib.RongIMClient;

class ResetFlagsCallback extends SendMessageCallbackAdapter {

    final ChatMessageActivity activity;

    ResetFlagsCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(Integer messageId) {
        activity.neverSayHello = false;
        activity.hasFriendRequest = false;
    }

    @Override
    public void onSendError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        activity.markMessageFailed(messageId, errorCode);
    }
}
