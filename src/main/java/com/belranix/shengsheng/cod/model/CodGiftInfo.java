/*
 * Serializable name, picture URL and price triple with plain accessors. price is a String, so any
 * formatting or arithmetic happens outside this class.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CodGiftInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String picUrl;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
