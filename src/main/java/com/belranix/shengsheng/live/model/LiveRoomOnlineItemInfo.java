/*
 * One row of the room's online list: viewer fields plus a type and a visitors count that the list
 * code sets on its extra rows. Flags come in as strings and become booleans: setIsManage stores
 * true only for "1", and isFemale is true only when sex_type is "2".
 */
package com.belranix.shengsheng.live.model;

/**
 * A row of the room's online list: a viewer (type 0), or one of the footer rows the list adds after the viewers (type 1 visitors count, 2 more, 3 empty or limit).
 */
public class LiveRoomOnlineItemInfo {
    private String accountUuid;
    private String nickname;
    private String avatar;
    private String sex_type;
    private String outlay;  // beans spent in the room
    private boolean isManage;
    /**
     * 0 unless set; the fragment sets 1, 2 and 3 on its guests, limit and empty rows.
     */
    private int type;
    /**
     * Only filled on the type 1 row, where the fragment copies the guest count.
     */
    private int visitors;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

    public String getOutlay() {
        return outlay;
    }

    public void setOutlay(String outlay) {
        this.outlay = outlay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVisitors() {
        return visitors;
    }

    public void setVisitors(int visitors) {
        this.visitors = visitors;
    }

    public boolean getIsManage() {
        return isManage;
    }

    /**
     * Any other value, null included, gives false.
     */
    public void setIsManage(String isManage) {
        this.isManage = "1".equals(isManage);
    }

    public boolean isFemale() {
        return "2".equals(sex_type);
    }
}
