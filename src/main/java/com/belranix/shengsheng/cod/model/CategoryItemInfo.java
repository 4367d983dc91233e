/*
 * Serializable holder of five String fields with plain getters and setters and no checks. Every
 * field is null until set, and any string is accepted.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CategoryItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    /**
     * pic_url is kept as plain text; nothing here checks that it is a valid URL.
     */
    private String pic_url;
    private String relaction;
    private String title;
    private String track_code;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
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

    public String getTrack_code() {
        return track_code;
    }

    public void setTrack_code(String track_code) {
        this.track_code = track_code;
    }
}
