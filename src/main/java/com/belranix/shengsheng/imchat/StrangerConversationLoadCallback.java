/*
 * Builds the stranger message list in StrangerMessageListActivity from the conversations the Rong
 * client returns. Conversations with friends from ChatSessionStore are skipped. Each other
 * conversation with a latest message becomes a MessageUserEntity with the sender's name and
 * avatar, the send time in seconds and a preview of the last message, and it is marked read on the
 * client. Entries are added to the activity's conversations list, which this method does not
 * clear, and the adapter is refreshed with it.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.imchat.core.ChatSessionStore;
import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.core.TqContactNotificationMessage;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;
import com.belranix.shengsheng.imchat.model.MessageHomeBaseEntity;
import com.belranix.shengsheng.imchat.model.MessageUserEntity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

/** 加载陌生人消息回调 */
class StrangerConversationLoadCallback extends ResultCallbackAdapter<List<Conversation>> {
    final StrangerMessageListActivity activity;

    StrangerConversationLoadCallback(StrangerMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Conversation> conversations) {
        // The account id shows whether the latest message came from the user; the user's own
        // messages supply no partner name or avatar.
        String myId = AccountPrefs.getInstance().getAccountId();
        FriendInfoEntity rongFriend = new FriendInfoEntity();

        if (conversations != null) {
            ArrayList<FriendInfoEntity> friendList = ChatSessionStore.getFriendList();

            for (int i = 0; i < conversations.size(); i++) {
                Conversation conversation = conversations.get(i);
                String friendId = conversation.getTargetId();

                rongFriend.setUuid(friendId);
                // The reused probe carries only the target id, so this skip relies on
                // FriendInfoEntity equality.
                if (friendList.contains(rongFriend)) {
                    continue;
                }

                MessageContent lastContent = conversation.getLatestMessage();
                // A conversation without a latest message adds no entry.
                if (lastContent != null) {
                    UserInfo userInfo = lastContent.getUserInfo();

                    MessageUserEntity model = new MessageUserEntity(friendId);
                    model.setMessageType(MessageHomeBaseEntity.MessageType.user);
                    // Sender info is used only when it is present and belongs to someone else.
                    // Otherwise the name is blank and a fixed fallback head URL is set, the same
                    // URL used when the portrait is missing.
                    if (userInfo != null && !myId.equals(userInfo.getUserId())) {
                        model.setUserName(userInfo.getName());
                        model.setHeadUrl(userInfo.getPortraitUri() != null
                                ? userInfo.getPortraitUri().toString() : "http://cuowu_error");
                    } else {
                        model.setUserName("");
                        model.setHeadUrl("http://cuowu_error");
                    }

                    // Integer division drops the last three digits, so 123456 becomes "123".
                    long time = conversation.getSentTime() / 1000;
                    model.setLastMessageTime(String.valueOf(time));

                    // The preview depends on the content type. Text and contact notifications copy
                    // their text and extra, images and voice get fixed labels, and any other type
                    // leaves both unset.
                    if (lastContent instanceof TextMessage) {
                        model.setExtra(((TextMessage) lastContent).getExtra());
                        model.setLastMessageContent(((TextMessage) lastContent).getContent());
                    } else if (lastContent instanceof ImageMessage) {
                        model.setLastMessageContent("[图片]");
                    } else if (lastContent instanceof VoiceMessage) {
                        model.setLastMessageContent("[语音]");
                    } else if (lastContent instanceof TqContactNotificationMessage) {
                        model.setLastMessageContent(((TqContactNotificationMessage) lastContent).getMessage());
                        model.setExtra(((TqContactNotificationMessage) lastContent).getExtra());
                    }

                    // Listing a conversation clears its unread status on the client, so the shown
                    // count is set to zero to match.
                    activity.rongClient.clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, friendId);
                    model.setMessageLeftCount(0);

                    activity.conversations.add(model);
                }
            }
        }

        // A bare MessageHomeBaseEntity is appended after the entries only when the list is not
        // empty, so an empty result stays empty.
        if (!activity.conversations.isEmpty()) {
            activity.conversations.add(new MessageHomeBaseEntity());
        }
        activity.adapter.replaceAll(activity.conversations);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode e) {
        activity.adapter.replaceAll(activity.conversations);
        activity.adapter.notifyDataSetChanged();
    }
}
