/*
 * Holds one entry about a post that received a reply: the post id and title, a category id and
 * name, a stamper string, a creation time and an attention flag.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ReplyMyPostInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * attention is a primitive boolean, so it reads false until set.
     */
    private boolean attention;
    private String cid;
    private String cname;
    private String id;
    private String stamper;
    private String title;
    /**
     * create_time is a string kept as received, so ordering entries by it depends on its text
     * format rather than on parsed time.
     */
    private String create_time;

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStamper() {
        return stamper;
    }

    public void setStamper(String stamper) {
        this.stamper = stamper;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
