/*
 * Serializable pair of a type id and a type name, both strings, set and read through plain
 * accessors with no checks, so either may be null.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumCircleCategoryInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
