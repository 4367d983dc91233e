/*
 * Holds the preview for a post in a list: one image URL and an image count. The count is kept as a
 * string, so it is shown without numeric parsing.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PostListImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String imgCount;
    private String imgUrl;

    public String getImgCount() {
        return imgCount;
    }

    public void setImgCount(String imgCount) {
        this.imgCount = imgCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
