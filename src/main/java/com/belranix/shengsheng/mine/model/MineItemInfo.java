/*
 * Plain holder for one row of the "my" tab, read by the list that draws the rows; each field is
 * filled through its setter.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

/**
 * One menu row of the "my" tab: icon URL, title and the link it opens.
 */
public class MineItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;
    private String title;
    /**
     * Kept as the raw string it arrives as; nothing in this class parses or checks it.
     */
    private String relaction;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

}

