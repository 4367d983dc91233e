/*
 * Behaves exactly like ChatStateResetCallback: a sent message clears neverSayHello and
 * hasFriendRequest, and a send error logs the error code and marks the message failed by its id.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.SendMessageCallbackAdapter;

import cn.evterix.lib.utils.Logger;

import io.rong.imlib.RongIMClient;

class ChatStateResetCallbackAlt extends SendMessageCallbackAdapter {

    final ChatMessageActivity activity;

    ChatStateResetCallbackAlt(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(Integer messageId) {
        activity.neverSayHello = false;
        activity.hasFriendRequest = false;
    }

    @Override
    public void onSendError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        Logger.log("" + errorCode);
        activity.markMessageFailed(messageId, errorCode);
    }
}
