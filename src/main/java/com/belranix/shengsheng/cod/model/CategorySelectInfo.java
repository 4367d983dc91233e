/*
 * Serializable holder of four String fields and one int, with plain getters and setters and no
 * checks or derived values.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CategorySelectInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String sort;
    private String sort_name;
    private String value;
    private String value_id;
    /**
     * type is an int, so it reads 0 when never set, while the String fields read null.
     */
    private int type;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort_name() {
        return sort_name;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue_id() {
        return value_id;
    }

    public void setValue_id(String value_id) {
        this.value_id = value_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
