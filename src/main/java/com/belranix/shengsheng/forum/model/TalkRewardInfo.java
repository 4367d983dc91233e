/*
 * Holds one reward record on a talk content item. It records who gave the reward (account id,
 * name, avatar and user type), the gift names and count, the coin amounts giftCoin and quCoin, the
 * talk content id and the time. All fields are stored exactly as given.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class TalkRewardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accountId;
    private String accountName;
    private String avatar;
    /**
     * The coin amounts are strings, so totals across records need parsing first, and this class
     * does no arithmetic.
     */
    private String giftCoin;
    /**
     * giftNames is one string, so it is stored and returned as a whole.
     */
    private String giftNames;
    /**
     * giftNum is the only numeric field, and it defaults to 0 when unset.
     */
    private int giftNum;
    private String quCoin;
    private String talkContentId;
    private String time;
    private String userType;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(String giftCoin) {
        this.giftCoin = giftCoin;
    }

    public String getGiftNames() {
        return giftNames;
    }

    public void setGiftNames(String giftNames) {
        this.giftNames = giftNames;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getQuCoin() {
        return quCoin;
    }

    public void setQuCoin(String quCoin) {
        this.quCoin = quCoin;
    }

    public void setTalkContentId(String talkContentId) {
        this.talkContentId = talkContentId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
