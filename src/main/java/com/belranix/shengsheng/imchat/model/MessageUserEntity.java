/*
 * Message-list entry for a single user. It adds display data to the base entry (head URL, name,
 * last message time and content, and extra text), along with actor, level and sex-type profile
 * strings. Both constructors set uuid and switch the type tag to user. The one-argument form
 * leaves every display field null until its setter runs.
 */
package com.belranix.shengsheng.imchat.model;

import java.io.Serializable;

public class MessageUserEntity extends MessageHomeBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String headUrl;
    private String userName;
    /**
     * Kept as a string; nothing here parses it, so any formatting or ordering by time is left to
     * callers.
     */
    private String lastMessageTime;
    private String lastMessageContent;
    private String extra;
    private String account_actor;
    private String account_level;
    private String sex_type;

    /**
     * Arguments come in the same order as MessageServiceEntity's constructor: uuid, head URL, then
     * display name.
     */
    public MessageUserEntity(String uuid, String headUrl, String userName) {
        this.headUrl = headUrl;
        this.uuid = uuid;
        this.userName = userName;
        messageType = MessageType.user;
    }

    public MessageUserEntity(String uuid) {
        this.uuid = uuid;
        messageType = MessageType.user;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getAccount_actor() {
        return account_actor;
    }

    public void setAccount_actor(String account_actor) {
        this.account_actor = account_actor;
    }

    public String getAccount_level() {
        return account_level;
    }

    public void setAccount_level(String account_level) {
        this.account_level = account_level;
    }

    public String getSex_type() {
        return sex_type;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

}
