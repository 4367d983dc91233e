/*
 * When the result arrives, the private conversation for the current chat id is removed and its
 * stored messages cleared; the message passed in is not read.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

class ClearConversationCallback extends ResultCallbackAdapter<Message> {

    final ChatMessageActivity activity;

    ClearConversationCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message) {
        // Both calls use PRIVATE whatever the activity's conversationType is, and pass null
        // callbacks, so their outcomes are not observed.
        activity.imClient.removeConversation(Conversation.ConversationType.PRIVATE, ChatMessageActivity.chatingId, null);
        activity.imClient.clearMessages(Conversation.ConversationType.PRIVATE, ChatMessageActivity.chatingId, null);
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {

    }
}
