/*
 * Carries the author and text of one beauty-shoppers content page: account fields, body and title,
 * a review count and body measurements, all held as given. It is Serializable with a fixed
 * version, so stored values are matched to these field names.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class BeautyShoppersContentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String accountId;
    private String accountLevel;
    private String accountName;
    private String avatar;
    private String body;
    /**
     * dimension, height and weight are strings, so no unit or number check happens in this class;
     * whatever text is set is kept.
     */
    private String dimension;
    private String height;
    private String manifesto;
    /**
     * reviewCount is a string as well, so a caller that needs a number must parse it and handle a
     * null or non-numeric value.
     */
    private String reviewCount;
    /**
     * specialUser reads false until setSpecialUser is called.
     */
    private boolean specialUser;
    private String title;
    private String userType;
    private String weight;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setManifesto(String manifesto) {
        this.manifesto = manifesto;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setSpecialUser(boolean specialUser) {
        this.specialUser = specialUser;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
