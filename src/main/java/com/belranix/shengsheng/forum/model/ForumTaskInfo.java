/*
 * Holds one forum task as a serializable value: an id, a title and a relaction string, each kept
 * exactly as given and null until set, with no checks in any accessor.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumTaskInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String relaction;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
