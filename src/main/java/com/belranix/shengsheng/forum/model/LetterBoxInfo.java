/*
 * Describes one letter-box message entry: the message text and numeric id, the other party's id,
 * avatar and user type, the send status, the creation time, and a blackMsg string. The empty
 * constructor leaves every field at its default so setters can fill it. The eight-argument
 * constructor fills every field except blackMsg.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class LetterBoxInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String blackMsg;
    private String createTime;
    private String msgContent;
    /**
     * msgId is a primitive int, so an entry built with the no-argument constructor reports 0 until
     * setMsgId is called.
     */
    private int msgId;
    private String sendStatus;
    private String targetAvatar;
    private String targetId;
    private String targetUserType;


    public LetterBoxInfo() {
    }

    /**
     * The argument order differs from the field order: msgContent and msgId come before targetId,
     * and sendStatus comes before createTime. Positional calls must follow this signature.
     * blackMsg stays null here and must be set separately.
     */
    public LetterBoxInfo(String id, String msgContent, int msgId, String targetId, String sendStatus, String createTime, String targetAvatar, String targetUserType) {
        this.id = id;
        this.msgContent = msgContent;
        this.msgId = msgId;
        this.targetId = targetId;
        this.sendStatus = sendStatus;
        this.createTime = createTime;
        this.targetAvatar = targetAvatar;
        this.targetUserType = targetUserType;
    }

    public String getBlackMsg() {
        return blackMsg;
    }

    public void setBlackMsg(String blackMsg) {
        this.blackMsg = blackMsg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetUserType() {
        return targetUserType;
    }

    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }
}
