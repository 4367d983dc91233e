/*
 * A recommended item shown with a beauty-shoppers page: id and cid, picture, title, price,
 * recentVolume and referralCode, all strings held as given. It is Serializable with a fixed
 * version number.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class BeautyShoppersRecommendInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cid;
    private String id;
    private String picUrl;
    /**
     * price is a string, so it is shown or passed on exactly as set; no rounding or currency
     * handling happens here.
     */
    private String price;
    private String recentVolume;
    private String referralCode;
    private String title;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecentVolume(String recentVolume) {
        this.recentVolume = recentVolume;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
