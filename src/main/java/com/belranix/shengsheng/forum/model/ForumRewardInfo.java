/*
 * Serializable reward row: who gave it (accountId, nickName, avatar, userType), the post, a quCoin
 * amount and a time, all strings.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumRewardInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accountId;
    private String avatar;
    private String nickName;
    private String postId;
    /**
     * quCoin is a string, so adding rewards needs parsing first; "5" and "10" joined as strings
     * give "510", while parsed they give 15.
     */
    private String quCoin;
    /**
     * time is kept as the string given, with no format enforced.
     */
    private String time;
    private String userType;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getQuCoin() {
        return quCoin;
    }

    public void setQuCoin(String quCoin) {
        this.quCoin = quCoin;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
