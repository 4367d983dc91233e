/*
 * Serializable hot post row: author account, avatar, nickname and sex type, the post uuid, title,
 * category name and cid, an anonymity flag, review count and creation time. Every value except the
 * anonymity flag is a string kept as given.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumHotPostInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accountId;
    private String avatar;
    private String categoryName;
    private String cid;
    /**
     * Its getter is isAnonymity() and its setter setIsAnonymity, so JavaBeans introspection reads
     * a property named anonymity and writes one named isAnonymity.
     */
    private boolean isAnonymity;
    private String nickname;
    private String postUuid;
    /**
     * reviewCount is a string, so ordering posts by it needs a numeric parse; as text, "9" sorts
     * after "10".
     */
    private String reviewCount;
    private String sexType;
    private String title;
    /**
     * createTime is a string with no format enforced; it is stored and returned exactly as set.
     */
    private String createTime;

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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(boolean isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPostUuid() {
        return postUuid;
    }

    public void setPostUuid(String postUuid) {
        this.postUuid = postUuid;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
