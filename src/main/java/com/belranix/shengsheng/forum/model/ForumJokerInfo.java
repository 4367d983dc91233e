/*
 * Holds one joker entry's ids, content, creation time, wet point, review count and picture list,
 * each only stored and returned.
 */
package com.belranix.shengsheng.forum.model;

import java.util.List;

public class ForumJokerInfo {

    private String cid;
    private String account_id;
    private String id;
    private String content;
    /**
     * create_time is a plain string with no format enforced here.
     */
    private String create_time;
    /**
     * wet_point and review_count are strings like the rest, so any arithmetic needs parsing first
     * and fails on null or non-numeric text.
     */
    private String wet_point;
    private String review_count;
    /**
     * Wildcard element type: elements come back as Object, and nothing but null can be added to
     * the list through this type.
     */
    private List<?> pic_list;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setWet_point(String wet_point) {
        this.wet_point = wet_point;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    public void setPic_list(List<?> pic_list) {
        this.pic_list = pic_list;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getWet_point() {
        return wet_point;
    }

    public String getReview_count() {
        return review_count;
    }

    public List<?> getPic_list() {
        return pic_list;
    }
}
