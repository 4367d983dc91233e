/*
 * Base of the room's user line events, holding the sender's account uuid, nick name and message
 * text with plain getters and setters. Subclasses add only what they need, such as an avatar.
 */
package com.belranix.shengsheng.live.model.event;

/**
 * What the room's user lines have in common: who (account uuid, nick name) and what (the content).
 * Nobody subscribes to this type: EventBus hands an event to the subscribers of its superclasses
 * too, so only the concrete subclasses are posted and subscribed.
 */
public abstract class EventMsgLine extends EventMsgBase {
    /**
     * Identifies the sender; EventMsgCheer keeps its own copy of this field because it extends
     * EventMsgBase directly.
     */
    private String accountUuid;
    private String nickName;
    private String msgContent;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
