/*
 * Carries a feedback post the user is sending, and is turned into the feed_json text through Gson.
 * The @SerializedName values fix the JSON keys, so the Java field names can change without
 * changing what the server receives.
 */
package com.belranix.shengsheng.mine.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A feedback post as sent in feed_json: text, uploaded picture paths and the order it is about.
 * Only the @Expose fields are serialized.
 */
public class FeedBackInfo implements Serializable {
    /**
     * Static, so Gson never writes it into the JSON.
     */
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * No default list: it stays null until set, and Gson by default leaves null fields out of its
     * output.
     */
    @Expose
    @SerializedName("pic_list")
    private ArrayList<String> picList;

    /**
     * Sent under the key order_no; a post about no particular order simply leaves it unset.
     */
    @Expose
    @SerializedName("order_no")
    private String orderNo;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
