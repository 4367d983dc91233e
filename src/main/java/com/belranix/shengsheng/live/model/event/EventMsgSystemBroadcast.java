/*
 * A broadcast event with a nick name and text like EventMsgLine but no account uuid. It extends
 * EventMsgBase, so handlers of line types do not receive it.
 */
package com.belranix.shengsheng.live.model.event;

/**
 * A system broadcast shown in the room's chat list.
 */
public class EventMsgSystemBroadcast extends EventMsgBase {
    private String nickName;
    private String msgContent;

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
