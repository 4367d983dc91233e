/*
 * Event data for a cheer: who cheered and their avatar, which can be set but not read back here.
 */
package com.belranix.shengsheng.live.model.event;

/**
 * A big cheer from a viewer (shake to cheer).
 */
public class EventMsgCheer extends EventMsgBase {
    private String accountUuid;
    private String userAvatar;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
