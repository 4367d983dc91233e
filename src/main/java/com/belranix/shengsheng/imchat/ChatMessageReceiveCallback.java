/*
 * Passes a single message from the IM client to the chat screen, which appends it. On failure the
 * error code is only printed to standard output and the screen is left unchanged.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 接受消息的回调
 */
class ChatMessageReceiveCallback extends ResultCallbackAdapter<Message> {
    final ChatMessageActivity editTextEmoji;

    ChatMessageReceiveCallback(ChatMessageActivity editTextEmoji) {
        this.editTextEmoji = editTextEmoji;
    }

    @Override
    public void onResult(Message message) {
        editTextEmoji.appendMessage(message);
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {
        System.out.println(errorCode);
    }
}
