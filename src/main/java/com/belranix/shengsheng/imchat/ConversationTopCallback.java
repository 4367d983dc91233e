/*
 * Receives a conversation fetched from the IM client and opens its action sheet on the message
 * home screen. A pinned conversation is offered an unpin label with false; any other is offered a
 * pin label with true. Failures show nothing.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.model.MessageUserEntity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class ConversationTopCallback extends ResultCallbackAdapter<io.rong.imlib.model.Conversation> {
    final MessageHomeActivity messageHomeActivity;
    final MessageUserEntity entity;

    ConversationTopCallback(MessageHomeActivity messageHomeActivity, MessageUserEntity entity) {
        this.messageHomeActivity = messageHomeActivity;
        this.entity = entity;
    }

    @Override
    public void onResult(Conversation conversation) {
        if (conversation.isTop()) {
            messageHomeActivity.showActionSheet(conversation, entity, "取消置顶", false);
        } else {
            messageHomeActivity.showActionSheet(conversation, entity, "置顶", true);
        }
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {

    }
}
