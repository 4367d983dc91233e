/*
 * Handles a choice from a stranger-conversation action menu in StrangerMessageListActivity. It
 * keeps the conversation details given at construction and sends the chosen pin or remove call to
 * the Rong client. Each call gets a callback that receives this listener.
 */
package com.belranix.shengsheng.imchat;

import android.text.TextUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.belranix.shengsheng.imchat.model.MessageUserEntity;

import io.rong.imlib.model.Conversation;

class ConversationActionListener implements OnItemClickListener {
    final StrangerMessageListActivity activity;
    final String title;
    final MessageUserEntity userEntity;
    final boolean isTop;
    final String targetId;

    ConversationActionListener(StrangerMessageListActivity activity, String title,
                                       MessageUserEntity userEntity, boolean isTop, String targetId) {
        this.activity = activity;
        this.title = title;
        this.userEntity = userEntity;
        this.isTop = isTop;
        this.targetId = targetId;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // A non-empty title selects the two-item menu: position 0 pins or unpins using isTop,
        // position 1 removes, and other positions do nothing. An empty title means any click
        // removes the conversation.
        if (!TextUtils.isEmpty(title)) {
            switch (position) {
                case 0:
                    activity.rongClient.setConversationToTop(Conversation.ConversationType.PRIVATE, userEntity.getUuid(), isTop, new StrangerSetTopCallback(this));
                    break;
                case 1:
                    activity.rongClient.removeConversation(Conversation.ConversationType.PRIVATE, targetId, new RemoveConversationCallback(this));
                    break;
            }
        } else {
            activity.rongClient.removeConversation(Conversation.ConversationType.PRIVATE, targetId, new DeleteStrangerCallback(this));
        }
    }
}
