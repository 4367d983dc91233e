/*
 * Holds one daily special entry as five strings (id, title, description, image address and
 * relaction) with plain accessors and no logic or checks.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class DailySpecialListInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String description;
    private String img_url;
    /**
     * relaction is kept and returned exactly as set; this class does not read it.
     */
    private String relaction;
    private String title;
    private String id;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
