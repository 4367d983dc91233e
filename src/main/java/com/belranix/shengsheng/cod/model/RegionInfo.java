/*
 * Describes one region with an id, name, level and parent id, all strings. level is kept as text,
 * so ordering by level needs parsing.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class RegionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String regionName;
    private String level;
    /**
     * parentId has a setter but no getter here, so it can be written but not read through this
     * class.
     */
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
