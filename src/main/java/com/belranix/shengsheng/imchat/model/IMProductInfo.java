/*
 * Product card data for a chat message, read and written by Gson under the @SerializedName keys;
 * price is a string, so nothing here checks it as a number.
 */
package com.belranix.shengsheng.imchat.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product card in a chat message.
 */
public class IMProductInfo {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("price")
    private String price;
    /**
     * Java name picUrl, wire key pic_url; Gson links the two only through this annotation.
     */
    @Expose
    @SerializedName("pic_url")
    private String picUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
