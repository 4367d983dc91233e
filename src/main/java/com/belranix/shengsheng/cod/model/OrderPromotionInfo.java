/*
 * Holds one key and value pair of order promotion text. Both are strings that are stored and
 * returned unchanged, null included.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class OrderPromotionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
