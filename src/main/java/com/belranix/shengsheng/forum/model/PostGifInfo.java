/*
 * Describes one GIF block in a post: the GIF URL, a cover image URL, a description, a size, a
 * relaction string, and pixel width and height. Width and height are ints, so a caller that
 * computes an aspect ratio must convert them before dividing to avoid integer truncation.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PostGifInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String coverImgUrl;
    private String description;
    private String gifUrl;
    private int height;
    private String relaction;
    /**
     * size is a plain int that defaults to 0. This class fixes no unit for it and only sets it.
     */
    private int size;
    private int width;

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
