/*
 * Groups the fields of one report about forum content: the content id and type, the fid, the
 * publisher id and the reason given. All five are strings with plain accessors, stored unchecked
 * and null until set. The object is Serializable, so it can be passed whole between components.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class InformInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String contentId;
    private String contentType;
    private String fid;
    private String publisherId;
    private String reason;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
