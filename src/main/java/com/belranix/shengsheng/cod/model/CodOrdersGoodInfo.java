/*
 * Holds one goods line inside an order: ids, name, chosen attributes, count, price, picture and
 * activity markers, each kept as plain bean state with its own getter and setter and no checks or
 * derived values. The class is Serializable with a fixed serialVersionUID, so a stream written
 * before fields are added still loads, with any new fields at their defaults.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CodOrdersGoodInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String activity_type;
    private String goodsAttr;
    /**
     * goodsId and goods_id are two separate fields with no link between them, so setting one
     * leaves the other unchanged.
     */
    private String goodsId;
    private String goodsName;
    /**
     * The count is kept as text, so any arithmetic on it needs a parse first.
     */
    private String goodsNumber;
    /**
     * goodsPrice is the only numeric field here; it is a double, so sums of prices carry double
     * rounding.
     */
    private double goodsPrice;
    private String goods_id;
    private String is_activity;
    private String picUrl;

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getGoodsAttr() {
        return goodsAttr;
    }

    public void setGoodsAttr(String goodsAttr) {
        this.goodsAttr = goodsAttr;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
