package com.belranix.shengsheng.live.model.event;

/**
 * A room notice that a viewer was muted.
 */
public class EventMsgJin extends EventMsgBase {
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
