/*
 * Reacts to a sent message by clearing neverSayHello and hasFriendRequest, saving the stranger
 * record and then rechecking say-hello state. A send error passes the failed message's id and
 * error code to markMessageFailed.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.SendMessageCallbackAdapter;

import io.rong.imlib.RongIMClient;

class ChatStateRefreshCallback extends SendMessageCallbackAdapter {

    final ChatMessageActivity activity;

    ChatStateRefreshCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(Integer messageId) {
        activity.neverSayHello = false;
        activity.hasFriendRequest = false;
        activity.saveStrangerEntity();
        activity.checkSayHelloState();
    }

    @Override
    public void onSendError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        activity.markMessageFailed(messageId, errorCode);
    }
}
