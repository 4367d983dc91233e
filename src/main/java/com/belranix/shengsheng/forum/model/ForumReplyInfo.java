/*
 * Serializable reply in a thread: who wrote it (accountId, nickname, avatar, userType), its
 * content and creation time, the post and review ids it carries, and the account and nickname it
 * addresses. Two flags mark anonymity and whether the writer is the poster.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumReplyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accountId;
    private boolean anonymity;
    /**
     * atAccountId and atNickName name the account this reply addresses; they are set separately,
     * so nothing here keeps them matched to each other.
     */
    private String atAccountId;
    private String atNickName;
    private String avatar;
    private String content;
    private String id;
    private String nickname;
    /**
     * post_id, reviewId and sendReplyId are independent strings; none is derived from another, and
     * any of them may be null on its own.
     */
    private String post_id;
    /**
     * poster and anonymity are booleans that default to false, so a reply with neither set reads
     * as a non-anonymous reply from someone other than the poster.
     */
    private boolean poster;
    private String reviewId;
    private String sendReplyId;
    private String userType;
    private String createTime;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public String getAtAccountId() {
        return atAccountId;
    }

    public void setAtAccountId(String atAccountId) {
        this.atAccountId = atAccountId;
    }

    public String getAtNickName() {
        return atNickName;
    }

    public void setAtNickName(String atNickName) {
        this.atNickName = atNickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public boolean isPoster() {
        return poster;
    }

    public void setPoster(boolean poster) {
        this.poster = poster;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public String getSendReplyId() {
        return sendReplyId;
    }

    public void setSendReplyId(String sendReplyId) {
        this.sendReplyId = sendReplyId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
