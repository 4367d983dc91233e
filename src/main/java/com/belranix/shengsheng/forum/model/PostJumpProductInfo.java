/*
 * Describes a link block in a post that points to a product: title, description, image URL, price
 * and a relaction string, all stored as given and null until set.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PostJumpProductInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private String imgUrl;
    /**
     * price is a string, so currency text or decimal formatting passes through unchanged and no
     * arithmetic happens here.
     */
    private String price;
    private String relaction;
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
