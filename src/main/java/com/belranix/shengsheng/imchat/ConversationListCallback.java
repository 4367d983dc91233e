/*
 * Builds the message home list from the IM client's conversations. Each conversation whose target
 * is a local friend becomes a row with avatar, name, preview, unread count and time, and a single
 * recent-chats title row is added before the first of them. Non-friend conversations are not
 * shown; those with unread messages are counted, and the count is stored on the third entity.
 * Duplicates are then removed and the adapter refilled, which also happens without new rows on
 * failure.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ChatSessionStore;
import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.core.TqContactNotificationMessage;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.imchat.model.MessageHomeBaseEntity;
import com.belranix.shengsheng.imchat.model.MessageUserEntity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

class ConversationListCallback extends ResultCallbackAdapter<List<Conversation>> {
    final MessageHomeActivity messageHomeActivity;

    ConversationListCallback(MessageHomeActivity messageHomeActivity) {
        this.messageHomeActivity = messageHomeActivity;
    }

    @Override
    public void onResult(List<Conversation> conversationList) {
        // One probe entity is reused for every lookup with only its UUID set, so indexOf finds a
        // friend only when FriendInfoEntity.equals treats a matching UUID as equal.
        FriendInfoEntity requestParam = new FriendInfoEntity();
        ArrayList<FriendInfoEntity> localContacts = ChatSessionStore.getFriends();//朋友的列表

        if (conversationList != null) {
            int offlineCount = 0;
            boolean showTitle = false;
            for (int i = 0; i < conversationList.size(); i++) {
                Conversation conversation = conversationList.get(i);
                String username = conversation.getTargetId();
                requestParam.setUuid(username);
                int index = localContacts.indexOf(requestParam);//通过用户id，来做查找朋友的列表，判断用户id是不是朋友
                if (-1 != index) {
                    FriendInfoEntity friendInfo = localContacts.get(index);
                    MessageUserEntity entity = new MessageUserEntity(username, friendInfo.getAvatar(), friendInfo.getAccount_name());
                    entity.setAccount_level(friendInfo.getAccount_level());
                    entity.setAccount_actor(friendInfo.getAccount_actor());
                    entity.setSex_type(friendInfo.getSex_type());

                    MessageContent messageContent = conversation.getLatestMessage();
                    if (messageContent != null) {
                        messageContent.getUserInfo();
                        if (messageContent instanceof TextMessage) { //文本消息
                            String json = ((TextMessage) messageContent).getExtra();
                            // A text message with non-empty extra JSON is handed to the activity's
                            // showGiftMessage with the entity, instead of using its text as the
                            // preview.
                            if (cn.evterix.lib.utils.StringUtils.isNotEmpty(json)) {
                                messageHomeActivity.showGiftMessage(messageContent, entity, json);
                            } else {
                                entity.setLastMessageContent(((TextMessage) messageContent).getContent());
                            }
                        } else if (messageContent instanceof ImageMessage) { //图片消息
                            entity.setLastMessageContent("[图片]");
                        } else if (messageContent instanceof VoiceMessage) { //语音消息
                            entity.setLastMessageContent("[语音]");
                        } else if (messageContent instanceof TqContactNotificationMessage) {
                            TqContactNotificationMessage contactMessage = (TqContactNotificationMessage) messageContent;
                            String json = contactMessage.getExtra();
                            if (cn.evterix.lib.utils.StringUtils.isNotEmpty(json)) {//扩展消息
                                messageHomeActivity.showGiftMessage(messageContent, entity, json);
                            } else {//文本消息
                                entity.setLastMessageContent(contactMessage.getMessage());
                            }
                        }
                        // The unread count is set only when a latest message exists; without one
                        // the preview is empty and the count is 0.
                        int unreadCount = conversation.getUnreadMessageCount();
                        entity.setMessageLeftCount(unreadCount);
                    } else {
                        entity.setLastMessageContent("");
                        entity.setMessageLeftCount(0);
                    }
                    // Times arrive in milliseconds and are stored as whole seconds in a string;
                    // for example, a sent time of 1500 becomes "1". The received time is used only
                    // when the sent time is 0.
                    long sentTime = conversation.getSentTime();
                    if (sentTime != 0) {
                        entity.setLastMessageTime(String.valueOf(sentTime / 1000));
                    } else {
                        long receivedTime = conversation.getReceivedTime();
                        entity.setLastMessageTime(String.valueOf(receivedTime / 1000));
                    }
                    // The title row goes in just before the first friend row, so when no
                    // conversation belongs to a friend, no title appears.
                    if (!showTitle) {
                        showTitle = true;
                        MessageHomeBaseEntity titleEntity = new MessageHomeBaseEntity();
                        titleEntity.setMessageType(MessageHomeBaseEntity.MessageType.recentlyTalk);
                        messageHomeActivity.entities.add(titleEntity);
                    }
                    messageHomeActivity.entities.add(entity);
                } else if (conversation.getUnreadMessageCount() > 0) {
                    offlineCount++;
                }
            }
            // Index 2 is a fixed slot, and entities is not cleared here. Once the list holds at
            // least three items, the count of unread non-friend conversations is written to
            // whatever entity sits there.
            if (messageHomeActivity.entities.size() >= 3) {
                MessageHomeBaseEntity entity = (MessageHomeBaseEntity) messageHomeActivity.entities.get(2);
                entity.setMessageLeftCount(offlineCount);
            }
        }
        // Deduplication runs before replaceAll so the adapter never receives duplicate rows; it
        // also runs when conversationList is null.
        messageHomeActivity.removeDuplicateRecent();
        messageHomeActivity.adapter.replaceAll(messageHomeActivity.entities);
        messageHomeActivity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {
        // On failure the adapter is refilled with entities as they stand, with no conversation
        // rows added.
        messageHomeActivity.adapter.replaceAll(messageHomeActivity.entities);
        messageHomeActivity.adapter.notifyDataSetChanged();
    }
}
