/*
 * Holds one entry in a punch-card time list: an id, a creation time, display strings for year,
 * date and time, and an isHeader flag.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PunchCardTime implements Serializable {
    private static final long serialVersionUID = 1L;
    private String createTime;
    private String id;
    /**
     * isHeader is a plain flag read through getIsHeader rather than isHeader, and it defaults to
     * false.
     */
    private boolean isHeader;
    /**
     * year, date and time are separate strings, and nothing here keeps them consistent with
     * createTime.
     */
    private String year;
    private String date;
    private String time;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
