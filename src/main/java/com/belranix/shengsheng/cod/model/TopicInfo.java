/*
 * Holds one topic entry as four strings: a picture URL, a title, an id and relaction, each with a
 * plain getter and setter. Values are stored exactly as given, with no checks or defaults, and the
 * class is Serializable with a fixed serialVersionUID.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class TopicInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String pic_url;
    private String relaction;
    private String title;
    private String id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
