/*
 * Reads the latest message of a conversation to decide whether the chat partner has a pending
 * friend request to the current user, and sets hasFriendRequest on ChatMessageActivity. This code
 * only ever raises the flag; ChatImageSendCallback clears it after an image is sent.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.core.TqContactNotificationMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

class ChatRequestCheckCallback extends ResultCallbackAdapter<Conversation> {
    final ChatMessageActivity activity;

    ChatRequestCheckCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Conversation conversation) {
        if (conversation != null) {
            MessageContent content = conversation.getLatestMessage();
            if (content != null && content instanceof TqContactNotificationMessage) {
                TqContactNotificationMessage contentMessage = (TqContactNotificationMessage) content;
                if (contentMessage.getOperation().equals("Request")) {
                    // Both directions must match: the request must be aimed at the logged-in user
                    // and come from the user open in the chat, held in the static chatingId.
                    if (contentMessage.getTargetUserId().equals(activity.imClient.getCurrentUserId()) &&
                            contentMessage.getSourceUserId().equals(ChatMessageActivity.chatingId)) {
                        activity.hasFriendRequest = true;
                    }
                }
            }
        }
    }

    /**
     * A failed lookup leaves hasFriendRequest unchanged.
     */
    @Override
    public void onFailure(RongIMClient.ErrorCode e) {

    }
}
