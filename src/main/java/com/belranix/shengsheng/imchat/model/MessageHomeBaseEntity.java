/*
 * Base for entries in the message home list: a type tag, a uuid and a count of remaining messages.
 * Both the tag and the uuid are protected, so subclass constructors set them directly. The tag
 * defaults to line.
 */
package com.belranix.shengsheng.imchat.model;

public class MessageHomeBaseEntity {
    public static enum MessageType {
        line,
        service,
        user,
        recentlyTalk
    }

    protected MessageType messageType = MessageType.line;
    protected String uuid;
    private int messageLeftCount;

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMessageLeftCount() {
        return messageLeftCount;
    }

    public void setMessageLeftCount(int messageLeftCount) {
        this.messageLeftCount = messageLeftCount;
    }
}
