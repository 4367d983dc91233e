package com.belranix.shengsheng.live.model.event;

/**
 * A paid bullet comment: flies across the video and shows in the chat list.
 */
public class EventMsgDan extends EventMsgBase {
    private String accountUuid;
    private String nickName;
    private String msgContent;
    private String avator;  // sender avatar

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

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
