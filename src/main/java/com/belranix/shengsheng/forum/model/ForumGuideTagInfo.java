/*
 * Serializable tag with a string id and name and two boolean flags, important and selected, both
 * false until set.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumGuideTagInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private boolean important;
    private String name;
    /**
     * selected is mutable state kept beside the data fields: setSelected changes it in place, and
     * it is serialized along with the rest.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
