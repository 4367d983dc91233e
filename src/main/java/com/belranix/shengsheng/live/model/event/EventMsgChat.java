package com.belranix.shengsheng.live.model.event;

/**
 * A viewer's chat line in the live room.
 */
public class EventMsgChat extends EventMsgBase {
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
