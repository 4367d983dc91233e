/*
 * Describes one recently received gift: the sender's id, name and avatar, the gift's name, icon
 * and type, the count and the time. Every field is set and read through plain accessors with no
 * checks. Count and createTime are kept as Strings, so parsing or formatting them is up to the
 * caller.
 */
package com.belranix.shengsheng.forum.model;

public class ForumMyRecentGiftInfo {
    private String accountId;//赠送人ID
    private String count;//赠送数量
    /**
     * An int, so it reads 0 when no type was set; nothing in this class gives meaning to
     * particular values.
     */
    private int giftType;//赠送类型  是否是独特的礼物
    private String giftIcon;//礼物图片
    private String giftName;//礼物名字
    private String avator;//赠送人头像
    private String accountName;//赠送人名字
    private String createTime;//赠送时间

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCount() {
        return count;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getAvator() {
        return avator;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
