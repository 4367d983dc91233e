/*
 * Models one row of a rank list, and type selects a member, title or empty row. Gson fills
 * account_uuid and devote_num through SerializedName, and the other fields by their own names.
 * Each of the three constructors sets a different subset of fields: the no-argument one leaves
 * type at 0 (a member row), the one-argument one sets only the type, and the three-argument one
 * also sets emptyRes and nickname.
 */
package com.belranix.shengsheng.live.model;

import com.google.gson.annotations.SerializedName;

public class LiveRankItemInfo {

    public static final int LIVE_RANK_TYPE_ITEM = 0; // 排行榜成员
    public static final int LIVE_RANK_TYPE_TITLE = 1; // 排行榜标题
    public static final int LIVE_RANK_TYPE_EMPTY = 2; // 空白

    /**
     * Gson reads the JSON key account_uuid into this field.
     */
    @SerializedName("account_uuid")
    private String accountUuid;

    private String avatar;

    private String nickname;

    /**
     * Read from devote_num and kept as a string, so it is not usable as a number without parsing.
     */
    @SerializedName("devote_num")
    private String devoteNum;

    /**
     * Defaults to LIVE_RANK_TYPE_ITEM. Gson uses the no-argument constructor when one exists, so
     * parsed rows start as members unless the JSON sets type.
     */
    private int type = 0;

    private int rank;

    private int emptyRes;

    private String sex_type;

    /**
     * A String rather than a boolean, so callers must compare its text.
     */
    private String isHost;

    public LiveRankItemInfo() {
    }

    public LiveRankItemInfo(int type) {
        this.type = type;
    }

    public LiveRankItemInfo(int type, int emptyRes, String nickname) {
        this.type = type;
        this.emptyRes = emptyRes;
        this.nickname = nickname;
    }

    public String getSex_type() {
        return sex_type;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDevoteNum() {
        return devoteNum;
    }

    public void setDevoteNum(String devoteNum) {
        this.devoteNum = devoteNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getEmptyRes() {
        return emptyRes;
    }

    public void setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
    }

    public String getIsHost() {
        return isHost;
    }

    public void setIsHost(String isHost) {
        this.isHost = isHost;
    }
}
