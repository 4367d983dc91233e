/*
 * Plain holder for the answer to whether the nickname can be changed now, together with the text
 * the prompt shows.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

/**
 * Whether the nickname may be changed now, with the title and subtitle of the prompt.
 */
public class NickNameRateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A boolean field, so a new object reports false (not allowed) until setNickNameEnable(true)
     * runs.
     */
    private boolean nickNameEnable;
    private String title;
    /**
     * May be null when the server sends no subtitle; nothing here fills in a default.
     */
    private String subtitle;

    public boolean isNickNameEnable() {
        return nickNameEnable;
    }

    public void setNickNameEnable(boolean nickNameEnable) {
        this.nickNameEnable = nickNameEnable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}

