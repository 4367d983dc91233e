/*
 * A read-only record of a recommended product; every field, price and volume included, is kept as
 * a string and nothing here parses it.
 */
package com.belranix.shengsheng.pub.model;

/**
 * A recommended product under a product's details.
 */
public class RecommendInfo {

    private String id;
    private String cid;
    private String title;
    private String price;
    private String picUrl;
    private String volume;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVolume() {
        return volume;
    }
}
