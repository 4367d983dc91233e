/*
 * Holds one row of the private-message conversation list: the other user, the last message with
 * its id and time, account level and medal text, and whether that user is blocked. The
 * seven-argument constructor fills the relation, message and user fields. Avatar, level, medal and
 * the block flag keep their defaults (null, or false) until their setters run.
 */
package com.belranix.shengsheng.forum.model;

/**
 * <code>LetterListInfo</code>
 * <p/>
 * 私信的消息列表.
 */
public class LetterListInfo {
    //关系id
    private String relId;
    //最后一次的msgid
    private String lastMsgId;
    //用户性别
    private int sexType;
    //用户的id值
    private String targetId;
    //用户的昵称
    private String targetNickName;
    //用户的头像url
    private String targetAvatar;
    /**
     * lastMsg and lastCommTime are kept exactly as given. Nothing here parses or formats them.
     */
    private String lastMsg;
    private String lastCommTime;

    //账号等级
    private String accountLevel;
    //账号勋章
    private String accountMedal;
    //账号勋章名称
    private String MedalName;

    /**
     * Defaults to false. The accessors are isBlack()/setBlack(), so bean-style mapping sees a
     * property "black", while mapping by field name sees "isBlack".
     */
    private boolean isBlack;

    /**
     * Argument order is relId, lastMsgId, sexType, targetId, targetNickName, lastMsg,
     * lastCommTime. The String parameters share one type, so swapping two of them still compiles.
     * targetAvatar is not a parameter and stays null.
     */
    public LetterListInfo(String relId, String lastMsgId, int sexType, String targetId, String
            targetNickName, String lastMsg, String lastCommTime) {
        this.relId = relId;
        this.lastMsgId = lastMsgId;
        this.sexType = sexType;
        this.targetId = targetId;
        this.targetNickName = targetNickName;
        this.lastMsg = lastMsg;
        this.lastCommTime = lastCommTime;
    }

    /**
     * Leaves every field null, 0 or false, ready to be filled through the setters.
     */
    public LetterListInfo() {
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getSexType() {
        return sexType;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastCommTime() {
        return lastCommTime;
    }

    public void setLastCommTime(String lastCommTime) {
        this.lastCommTime = lastCommTime;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
    }

    public String getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    public String getAccountMedal() {
        return accountMedal;
    }

    public void setAccountMedal(String accountMedal) {
        this.accountMedal = accountMedal;
    }

    public String getMedalName() {
        return MedalName;
    }

    public void setMedalName(String medalName) {
        MedalName = medalName;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }
}
