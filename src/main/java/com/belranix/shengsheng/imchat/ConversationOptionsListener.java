/*
 * Acts on the choice made in a conversation's action sheet on the message home screen. For a
 * friend, position 0 sets the pinned state and position 1 deletes the conversation; for anyone
 * else, any choice deletes it. Each request's success callback schedules a list refresh.
 */
package com.belranix.shengsheng.imchat;

import com.bigkoo.alertview.OnItemClickListener;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.imchat.model.MessageUserEntity;

import io.rong.imlib.model.Conversation;

class ConversationOptionsListener implements OnItemClickListener {
    final MessageHomeActivity messageHomeActivity;
    final FriendInfoEntity requestParam;
    final MessageUserEntity entity;
    /**
     * Passed straight to setConversationToTop as the pinned state to apply.
     */
    final boolean isTop;
    final Conversation conversation;

    ConversationOptionsListener(MessageHomeActivity messageHomeActivity, FriendInfoEntity requestParam, MessageUserEntity entity, boolean isTop, Conversation conversation) {
        this.messageHomeActivity = messageHomeActivity;
        this.requestParam = requestParam;
        this.entity = entity;
        this.isTop = isTop;
        this.conversation = conversation;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // A null requestParam counts as not a friend, so only the delete path is taken.
        boolean isFriend = requestParam != null && requestParam.getRelationType() == FriendInfoEntity.RelationType.friend;
        if (isFriend) {
            switch (position) {
                case 0:
                    messageHomeActivity.rongClient.setConversationToTop(Conversation.ConversationType.PRIVATE, entity.getUuid(), isTop, new SetTopCallback(this));
                    break;
                case 1:
                    messageHomeActivity.rongClient.removeConversation(Conversation.ConversationType.PRIVATE, conversation.getTargetId(), new SetTopSuccessCallback(this));
                    break;
            }
        } else {
            messageHomeActivity.rongClient.removeConversation(Conversation.ConversationType.PRIVATE, conversation.getTargetId(), new ConversationRemoveCallback(this));
        }
    }
}
