/*
 * Holds one item of a flash sale list: goods id, title, image, prices, discount, progress and
 * status markers, plus an aId and an infoType. An instance is built either empty or with only aId
 * and infoType, and all other state comes through setters.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class FlashGoodsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String discount;
    private String goodsId;
    private String imageUrl;
    private int infoType;
    private int isGoing;
    /**
     * Both prices and the discount are text, so showing them needs no conversion, while any
     * arithmetic needs a parse.
     */
    private String price;
    private String salePrice;
    /**
     * status is a boolean read through getStatus, not isStatus.
     */
    private boolean status;
    private String title;
    private long aId;

    /**
     * Leaves every field at its default: null strings, zero numbers and false.
     */
    public FlashGoodsInfo() {
    }

    /**
     * Sets only aId and infoType; title, prices and image stay null until set.
     */
    public FlashGoodsInfo(long aId, int infoType) {
        this.aId = aId;
        this.infoType = infoType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public int getIsGoing() {
        return isGoing;
    }

    public void setIsGoing(int isGoing) {
        this.isGoing = isGoing;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The accessors keep the lower-case a after get and set, matching the field name aId.
     */
    public long getaId() {
        return aId;
    }

    public void setaId(long aId) {
        this.aId = aId;
    }
}
