/*
 * Serializable message-list entry holding one comment on my content: its author (account_id,
 * nickname, avatar, sex_type, userType), content and create time, the post it refers to (post_id,
 * post_cid, post_cname, postTpye), review and reply ids, a floor, read and push markers, a type
 * and an image. Every field except anonymity and imageInfo is a string, set and returned
 * unchanged. ForumReplyMeListInfo builds on these fields, so renaming or retyping any of them
 * changes the serialized form of both classes.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

/**
 * A comment on my content in the message list. ForumReplyMeListInfo extends it with the
 * replier's badge fields.
 */
public class ForumReviewMeListInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String account_id;
    /**
     * anonymity is the only boolean here and defaults to false.
     */
    private boolean anonymity;
    private String avatar;
    private String content;
    private String create_time;
    private String id;
    /**
     * imageInfo holds a single PostImageInfo reference, not a list; getImageInfo returns that same
     * object, and it is null when none was set.
     */
    private PostImageInfo imageInfo;
    /**
     * is_push and is_read are strings rather than booleans, so calling equals on a constant with
     * the getter's result as argument handles an unset null value, while calling equals on the
     * getter's result would throw.
     */
    private String is_push;
    private String is_read;
    private String nickname;
    private String postTpye;
    private String post_cid;
    private String post_cname;
    private String post_id;
    /**
     * rel_content is stored apart from content, so the two may differ; neither is derived from the
     * other.
     */
    private String rel_content;
    /**
     * reply_id and review_id are separate; either may be null on its own.
     */
    private String reply_id;
    /**
     * reviewFloor is a string, so floors sort as text, with "10" before "9", unless they are
     * parsed to numbers first.
     */
    private String reviewFloor;
    private String review_id;
    private String sex_type;
    private String type;
    private String userType;
    private String wetPoint;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PostImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(PostImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getIs_push() {
        return is_push;
    }

    public void setIs_push(String is_push) {
        this.is_push = is_push;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPostTpye() {
        return postTpye;
    }

    public void setPostTpye(String postTpye) {
        this.postTpye = postTpye;
    }

    public String getPost_cid() {
        return post_cid;
    }

    public void setPost_cid(String post_cid) {
        this.post_cid = post_cid;
    }

    public String getPost_cname() {
        return post_cname;
    }

    public void setPost_cname(String post_cname) {
        this.post_cname = post_cname;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getRel_content() {
        return rel_content;
    }

    public void setRel_content(String rel_content) {
        this.rel_content = rel_content;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getReviewFloor() {
        return reviewFloor;
    }

    public void setReviewFloor(String reviewFloor) {
        this.reviewFloor = reviewFloor;
    }

    public String getReview_id() {
        return review_id;
    }

    public void setReview_id(String review_id) {
        this.review_id = review_id;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWetPoint() {
        return wetPoint;
    }

    public void setWetPoint(String wetPoint) {
        this.wetPoint = wetPoint;
    }
}
