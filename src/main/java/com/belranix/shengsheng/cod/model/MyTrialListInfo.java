/*
 * Holds one entry of a trial list as sixteen text fields with paired getters and setters and no
 * other logic. Nothing is checked or derived: each setter stores its argument as given, including
 * null, and each getter returns it unchanged. Status-like fields such as isPublished, isShipped
 * and applicationStatus, and the count in applyUserCount, are Strings, so callers compare or parse
 * the text themselves. The class implements neither Serializable nor Parcelable, so it cannot be
 * placed in an Android Bundle through those mechanisms as it stands.
 */
package com.belranix.shengsheng.cod.model;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs.
 */
public class MyTrialListInfo {
    private String address;
    private String applicationStatus;
    /**
     * Kept as text, so a caller doing arithmetic must parse it first, e.g. Integer.parseInt("12")
     * gives 12, while non-numeric text throws NumberFormatException.
     */
    private String applyUserCount;
    private String confirmedTime;
    private String consignee;
    private String declaration;
    /**
     * A flag held as a String rather than a boolean, so a test must compare against whatever text
     * the producer stores; null means it was never set.
     */
    private String isPublished;
    private String isShipped;
    private String mobile;
    private String picUrl;
    private String publishedRelaction;
    private String shippingCompany;
    private String shippingSn;
    private String showName;
    private String statusTitle;
    private String uuid;

    public String getShippingCompany() {
        return shippingCompany;
    }

    public void setShippingCompany(String shippingCompany) {
        this.shippingCompany = shippingCompany;
    }

    public void setPublishedRelaction(String publishedRelaction) {
        this.publishedRelaction = publishedRelaction;
    }

    public String getPublishedRelaction() {
        return publishedRelaction;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
    }

    public String getIsShipped() {
        return isShipped;
    }

    public void setIsShipped(String isShipped) {
        this.isShipped = isShipped;
    }

    public String getShippingSn() {
        return shippingSn;
    }

    public void setShippingSn(String shippingSn) {
        this.shippingSn = shippingSn;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getApplyUserCount() {
        return applyUserCount;
    }

    public void setApplyUserCount(String applyUserCount) {
        this.applyUserCount = applyUserCount;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConfirmedTime() {
        return confirmedTime;
    }

    public void setConfirmedTime(String confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
