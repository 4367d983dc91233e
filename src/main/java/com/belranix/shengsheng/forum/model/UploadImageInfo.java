/*
 * Holds the name and size of an uploaded image, with width and height kept as strings rather than
 * numbers.
 */
package com.belranix.shengsheng.forum.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UploadImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Expose
    private String height;
    @Expose
    private String imgName;
    @Expose
    private String width;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
