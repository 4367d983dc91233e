/*
 * A title and value pair that forms one detail row. AfterSaleInfo.getDetailValue looks rows up by
 * exact title match.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class AfterSaleDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
