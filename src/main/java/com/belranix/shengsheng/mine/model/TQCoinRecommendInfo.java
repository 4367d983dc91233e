/*
 * Plain holder for one card on the coin screen: picture, text, the link it opens and the colour of
 * its subtitle line.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

/**
 * One recommendation card on the coin screen; subtitleColor is an ARGB colour.
 */
public class TQCoinRecommendInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private String title;
    private String description;
    /**
     * The raw link string, passed on as it is.
     */
    private String relaction;
    /**
     * A packed int rather than a resource id. An opaque colour has its top byte set, so as an int
     * it is negative: 0xFFFF0000 is -65536. The default 0 is fully transparent.
     */
    private int subtitleColor;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public int getSubtitleColor() {
        return subtitleColor;
    }

    public void setSubtitleColor(int subtitleColor) {
        this.subtitleColor = subtitleColor;
    }

}

