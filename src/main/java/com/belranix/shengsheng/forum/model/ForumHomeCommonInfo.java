/*
 * Serializable home item holding an image URL, a title, a relaction string and integer width and
 * height.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumHomeCommonInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * width and height read 0 until set; an aspect ratio taken from them, e.g. height 300 over
     * width 600 giving 0.5, needs floating-point division and a non-zero width.
     */
    private int height;
    private String imageUrl;
    private String relaction;
    private String title;
    private int width;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
