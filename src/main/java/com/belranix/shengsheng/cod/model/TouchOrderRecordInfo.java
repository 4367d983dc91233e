/*
 * Holds one record with amount, date, time and note, all kept as strings, so nothing here parses,
 * formats or checks them.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class TouchOrderRecordInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * amount is text, so a caller that sums or compares amounts must parse it and handle empty or
     * non-numeric values itself.
     */
    private String amount;
    private String date;
    private String note;
    private String time;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNote() {
        return note;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
