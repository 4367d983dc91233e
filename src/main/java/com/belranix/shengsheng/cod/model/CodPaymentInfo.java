/*
 * Describes one payment option as four strings (id, title, description and corner mark) with plain
 * accessors and no logic.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CodPaymentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String corner_mark;
    private String description;
    /**
     * This id has the same String type as the payment_id set on CodPostOrdersInfo, so a chosen
     * option's id can be passed there unchanged.
     */
    private String payment_id;
    private String title;

    public String getCorner_mark() {
        return corner_mark;
    }

    public void setCorner_mark(String corner_mark) {
        this.corner_mark = corner_mark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
