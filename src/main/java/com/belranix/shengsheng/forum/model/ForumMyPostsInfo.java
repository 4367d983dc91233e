/*
 * Serializable row for one of my posts: id, cid, post type, status, reason, title and creation
 * time, all strings.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumMyPostsInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cid;
    private String id;
    private String postType;
    /**
     * reason and status are set independently; nothing here ties them together, so changing one
     * leaves the other as it was.
     */
    private String reason;
    private String status;
    private String title;
    /**
     * createTime is kept as the string given, with no parsing or format check.
     */
    private String createTime;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
