/*
 * Describes one element of a magazine page: a description, an image URL with width and height, a
 * text height, a type code, a view height rate, an isEnd flag and an optional list of related
 * URLs. Each accessor reads or replaces one field with no checks.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.List;

public class MagazineItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private double height;
    private String img_url;
    private boolean isEnd;
    /**
     * The list is stored and returned by reference. Changes the caller makes after
     * setRelactionUrlList, or to the returned list, affect this object directly.
     */
    private List<String> relactionUrlList;
    private double textHeight;
    /**
     * type is a plain int, and nothing here restricts it to a known set of values.
     */
    private int type;
    /**
     * viewHightRate is a float while the size fields are doubles, so a value computed in double
     * arithmetic must be narrowed by the caller before it is set.
     */
    private float viewHightRate;
    private double width;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setIsEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public List<String> getRelactionUrlList() {
        return relactionUrlList;
    }

    public void setRelactionUrlList(List<String> relactionUrlList) {
        this.relactionUrlList = relactionUrlList;
    }

    public double getTextHeight() {
        return textHeight;
    }

    public void setTextHeight(double textHeight) {
        this.textHeight = textHeight;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getViewHightRate() {
        return viewHightRate;
    }

    public void setViewHightRate(float viewHightRate) {
        this.viewHightRate = viewHightRate;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
