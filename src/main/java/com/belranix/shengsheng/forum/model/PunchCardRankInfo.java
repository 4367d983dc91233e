/*
 * Holds one row of a punch-card ranking: the user's uuid, account name, avatar and user type,
 * their total check-ins and their rank position.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PunchCardRankInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String account_name;
    private String avatar;
    /**
     * punch_total is a string while rank is an int, so the total is shown as received and must be
     * parsed before any numeric sort.
     */
    private String punch_total;
    /**
     * rank defaults to 0 when unset, which sits below any position starting at 1.
     */
    private int rank;
    private String user_type;
    private String uuid;

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPunch_total() {
        return punch_total;
    }

    public void setPunch_total(String punch_total) {
        this.punch_total = punch_total;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
