/*
 * Reacts to the end of a message send in ChatMessageActivity by removing the private conversation
 * with the current chat partner from the IM client.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.SendMessageCallbackAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Removes the private conversation whether the send succeeded or failed. On failure, the message
 * is marked failed first.
 */
class SendThenRemoveConversationCallback extends SendMessageCallbackAdapter {

    final ChatMessageActivity activity;

    SendThenRemoveConversationCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSent(Integer messageId) {
        // Reads the static chatingId when the callback runs, not when the message was sent, so
        // whichever chat is current at that moment is the one removed.
        activity.imClient.removeConversation(Conversation.ConversationType.PRIVATE, ChatMessageActivity.chatingId);
    }

    @Override
    public void onSendError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        activity.markMessageFailed(messageId, errorCode);
        activity.imClient.removeConversation(Conversation.ConversationType.PRIVATE, ChatMessageActivity.chatingId);
    }
}
