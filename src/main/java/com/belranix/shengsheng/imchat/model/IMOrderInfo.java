/*
 * Order card data for chat messages, mapped to JSON by Gson through the @SerializedName keys and
 * also Serializable so it can travel in an intent. Count and total are kept as strings, so no
 * number parsing happens here.
 */
package com.belranix.shengsheng.imchat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An order card in a chat message; handed between screens as an intent extra.
 */
public class IMOrderInfo implements Serializable {
    /**
     * Fixed so a serialized instance stays readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    @Expose
    @SerializedName("order_num")
    private String orderSn;
    @Expose
    @SerializedName("create_time")
    private String createTime;
    @Expose
    @SerializedName("pic_url")
    private String picUrl;
    /**
     * The Java name differs from the wire key goods_number, so renaming the field is harmless but
     * changing the annotation changes the JSON.
     */
    @Expose
    @SerializedName("goods_number")
    private String orderCount;
    @Expose
    @SerializedName("price")
    private String orderTotal;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }
}
