/*
 * Carries one notice bar entry: its text content, id, type, link target and tracking code, all
 * strings with plain getters and setters that accept null.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class NoticeBarInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String id;
    private String relaction;
    private String track_code;
    /**
     * type is a string here, whereas OrderBtnInfo and several product classes use an int type, so
     * comparisons must use equals rather than ==.
     */
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getTrack_code() {
        return track_code;
    }

    public void setTrack_code(String track_code) {
        this.track_code = track_code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
