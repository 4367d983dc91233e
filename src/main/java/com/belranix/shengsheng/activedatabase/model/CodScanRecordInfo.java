/*
 * Plain holder for one history row. ScanRecordDao fills it column by column from the cursor and
 * writes it back the same way, keeping every field as a String, price and time included.
 */
package com.belranix.shengsheng.activedatabase.model;

import java.io.Serializable;

/**
 * 商品浏览记录: one viewed product. timeStr is the day it was viewed, which the list groups by;
 * isLast marks the last row shown, and is not stored.
 */
public class CodScanRecordInfo implements Serializable {
    /**
     * Fixed, so serialized copies keep reading back while the field set stays the same.
     */
    private static final long serialVersionUID = 1L;

    private String pid;
    private String cid;
    private String title;
    private String imgUrl;
    private String price;
    private String time;
    private String timeStr;
    /**
     * Never read from or written to the table, so loaded records always start false, and only
     * setIsLast changes it.
     */
    private boolean isLast;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }
}
