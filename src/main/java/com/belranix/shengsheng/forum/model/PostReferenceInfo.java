/*
 * Holds the text of a quoted reference block in a post as one description string, null until set.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PostReferenceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
