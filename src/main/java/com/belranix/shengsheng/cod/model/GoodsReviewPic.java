/*
 * Holds one review picture's address with its width and height, all kept as strings, so a caller
 * that needs numeric sizes must parse them and handle null or non-numeric text itself.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class GoodsReviewPic implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
