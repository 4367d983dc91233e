/*
 * Clears the activity's neverSayHello and hasFriendRequest flags once a message is sent; on a send
 * error it logs the code and marks that message failed by id, without saving a stranger record or
 * rechecking state.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.SendMessageCallbackAdapter;

import cn.evterix.lib.utils.Logger;

import io.rong.imlib.RongIMClient;

class ChatStateResetCallback extends SendMessageCallbackAdapter {

    final ChatMessageActivity activity;

    ChatStateResetCallback(ChatMessageActivity activity) {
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
