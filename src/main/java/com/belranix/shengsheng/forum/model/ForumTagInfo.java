/*
 * Serializable tag with a string id and a tag_name, each set and read unchanged and null until
 * set.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumTagInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String tag_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
