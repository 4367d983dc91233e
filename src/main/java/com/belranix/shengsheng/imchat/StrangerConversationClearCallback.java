/*
 * Clears stranger conversations from StrangerMessageListActivity. Given the full conversation list
 * from the Rong client, it removes each conversation whose target is not in the friend list kept
 * by ChatSessionStore. It then empties the activity's list and redraws the adapter. Conversations
 * with friends stay on the client.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ChatSessionStore;
import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.model.FriendInfoEntity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

class StrangerConversationClearCallback extends ResultCallbackAdapter<List<Conversation>> {
    final StrangerMessageListActivity activity;

    StrangerConversationClearCallback(StrangerMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Conversation> conversations) {
        // One probe entity is reused for every lookup and holds only the target id, so contains
        // depends on how FriendInfoEntity compares.
        FriendInfoEntity rongFriend = new FriendInfoEntity();

        if (conversations != null) {
            ArrayList<FriendInfoEntity> friendList = ChatSessionStore.getFriendList();

            for (int i = 0; i < conversations.size(); i++) {
                Conversation conversation = conversations.get(i);
                rongFriend.setUuid(conversation.getTargetId());

                if (!friendList.contains(rongFriend)) {
                    // Removal passes no callback, so results are not awaited and the screen is
                    // emptied right after the requests go out.
                    activity.rongClient.removeConversation(Conversation.ConversationType.PRIVATE, conversation.getTargetId(), null);
                }
            }
        }

        activity.conversations.clear();
        activity.adapter.replaceAll(activity.conversations);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode e) {
        activity.adapter.replaceAll(activity.conversations);
        activity.adapter.notifyDataSetChanged();
    }
}
