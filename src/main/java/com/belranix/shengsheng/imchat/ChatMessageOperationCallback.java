/*
 * Forwards send results from the IM client to the chat screen, marking the message with the given
 * ID as failed with its error code, or as sent. The class keeps no state beyond the activity it
 * reports to.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.SendMessageCallbackAdapter;

import io.rong.imlib.RongIMClient;

/**
 * 返回消息的发送结果到页面
 */
class ChatMessageOperationCallback extends SendMessageCallbackAdapter {
    final ChatMessageActivity editTextEmoji;

    ChatMessageOperationCallback(ChatMessageActivity editTextEmoji) {
        this.editTextEmoji = editTextEmoji;
    }

    /**
     * 投送失败返回到页面的结果
     */
    @Override
    public void onSendError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        editTextEmoji.markMessageFailed(messageId, errorCode);
    }

    /**
     * 投送成功返回到页面的结果
     */
    @Override
    public void onSent(Integer integer) {
        editTextEmoji.markMessageSent(integer);
    }
}
