/*
 * Plain mutable event carrying one gift message: who sent it (account id, nickname, avatar), which
 * gift, the message text, the combo count and whether the gift is free. The base type is empty, so
 * all state lives in these fields. Each setter stores its value as given, with no validation, so
 * any string left unset stays null and isFree stays false.
 */
package com.belranix.shengsheng.live.model.event;

public class EventMsgGift extends EventMsgBase {

    private String accountUuid;       // 人员id
    private String msgContent;        // 送礼物信息
    private String nickName;         // 昵称
    private String giftId;            // giftid
    /**
     * Held as text, so any caller needing a number must parse it and handle empty or non-numeric
     * values itself.
     */
    private String combo;             // 礼物连击数
    private String avatar;            // 用户头像
    private boolean isFree;           // 礼物是否免费

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }


    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public String getCombo() {
        return combo;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        // Only accountUuid, msgContent, nickName and giftId appear in the text; combo, avatar and
        // isFree are left out, and null fields print as the word null.
        return "EventMsgGift{" +
                "accountUuid='" + accountUuid + '\'' +
                ", msgContent='" + msgContent + '\'' +
                ", nickName='" + nickName + '\'' +
                ", giftId='" + giftId + '\'' +
                '}';
    }
}
