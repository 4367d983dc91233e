// Stand-in for RongCloud IMLib: a push notification handed to RongIMClient.OnReceivePushMessageListener
// (made by a test and given to RongIMClient.injectPushNotification).
package io.rong.notification;

import io.rong.imlib.model.Conversation;

/**
 * Keeps only type, target and text; RongCloud's class also carries sender, object name and push
 * data.
 */
public class PushNotificationMessage {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String pushContent;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.pushContent = pushContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }
}
