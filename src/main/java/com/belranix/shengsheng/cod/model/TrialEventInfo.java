/*
 * Holds one trial event as ten string fields, covering goods (id, quantity, whether goods are
 * bound), display values (picture URL, show name, statuBg, status title), a user count, a uuid and
 * a status code. Every value, including counts and codes, is stored as text exactly as set, and
 * nothing here parses or validates it.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class TrialEventInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * goodsQuantity and userCount are counts kept as strings, so display code can show them
     * directly but must parse them to compare or add them.
     */
    private String goodsQuantity;
    private String picUrl;
    private String showName;
    private String statuBg;
    private String statusTitle;
    private String userCount;
    private String uuid;
    private String goodsId;
    /**
     * hasBoundGoods and statusCode are text too, so any flag or status test on them must compare
     * strings rather than numbers.
     */
    private String hasBoundGoods;
    private String statusCode;

    public String getGoodsQuantity() {
        return goodsQuantity;
    }

    public void setGoodsQuantity(String goodsQuantity) {
        this.goodsQuantity = goodsQuantity;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getStatuBg() {
        return statuBg;
    }

    public void setStatuBg(String statuBg) {
        this.statuBg = statuBg;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setHasBoundGoods(String hasBoundGoods) {
        this.hasBoundGoods = hasBoundGoods;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
