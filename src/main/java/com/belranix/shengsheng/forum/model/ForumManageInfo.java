/*
 * Carries the parameters of a post moderation action, such as post id, review status, the best,
 * top, recommend and ball flags, board id, review, account and reply ids, an explanation and days.
 * Every value, flags included, is a String. Every field carries @Expose, so a Gson instance built
 * with excludeFieldsWithoutExposeAnnotation still reads and writes all of them. Under Gson's
 * default naming, each JSON key is the field name as written, such as post_id or is_best.
 */
package com.belranix.shengsheng.forum.model;

import com.google.gson.annotations.Expose;

public class ForumManageInfo {

    // 帖子管理
    @Expose
    private String post_id;
    @Expose
    // 帖子审核状态
    private String status;
    @Expose
    // 帖子管理,是否最佳
    private String is_best;
    @Expose
    // 帖子管理,是否置顶
    private String is_top;
    @Expose
    // 帖子管理,是否推荐
    private String is_recommend;
    @Expose
    // 版块ID
    private String cid;
    @Expose
    // 帖子管理,是否加球
    private String is_ball;
    @Expose
    // 复审时提交
    private String review_id;
    @Expose
    // 审核帖子
    private String account_id;
    @Expose
    // 审核帖子
    private String explains;
    @Expose
    // 审核帖子
    private String days;
    /**
     * Unset fields stay null, and Gson leaves null fields out of its output unless serializeNulls
     * is enabled, so the JSON written holds only the keys that were set.
     */
    @Expose
    //评论ID
    private String reply_id;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getIs_best() {
        return is_best;
    }

    public void setIs_best(String is_best) {
        this.is_best = is_best;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIs_ball() {
        return is_ball;
    }

    public void setIs_ball(String is_ball) {
        this.is_ball = is_ball;
    }

    public String getReview_id() {
        return review_id;
    }

    public void setReview_id(String review_id) {
        this.review_id = review_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }
}
