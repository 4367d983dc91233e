/*
 * Serializable set of string fields for a new post: cid, city, content, anonymity, latitude,
 * longitude, ticketId and title. ForumCreateTalkInfo extends it with a talk id. Every value, flags
 * and coordinates included, is kept as a string, so nothing here parses, checks or converts it.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumCreateInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cid;
    private String city;
    private String content;
    /**
     * Anonymity is a string, not a boolean, so which values count as anonymous is up to the
     * reader; null means it was never set.
     */
    private String isAnonymity;
    /**
     * Latitude and longitude stay strings, so any formatting or precision is fixed before
     * setLatitude and setLongitude are called.
     */
    private String latitude;
    private String longitude;
    private String ticketId;
    private String title;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(String isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
