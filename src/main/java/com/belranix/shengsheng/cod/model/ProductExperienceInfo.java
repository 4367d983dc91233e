/*
 * Describes one user experience post tied to a product: author account id, avatar, nickname and
 * gender, a picture, title, source, review count, link target, id and an int type. All fields
 * except type are strings with no parsing or checks, so empty or null values reach callers
 * unchanged.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class ProductExperienceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account_id;
    /**
     * The field and its accessors are spelled avator, unlike avatar in MallHomeArticleInfo, so
     * code that copies between the two must map them by hand.
     */
    private String avator;
    private String from;
    private String gender_type;
    private String nickname;
    private String pic_url;
    private String relaction;
    /**
     * review_count is text. MallHomeArticleInfo calls the same kind of value reviewCount, so the
     * two classes do not share accessor names.
     */
    private String review_count;
    private String title;
    private int type;
    private String id;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGender_type() {
        return gender_type;
    }

    public void setGender_type(String gender_type) {
        this.gender_type = gender_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getReview_count() {
        return review_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
