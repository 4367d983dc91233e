/*
 * Holds one magazine item for a home listing: account, category and item ids, title, description,
 * image URL with width and height, author nickname, review count and creation time. Fields and
 * accessors keep snake_case names such as img_url and review_num. All values are stored exactly as
 * given.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class MagazineHomeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String account_id;
    private String cid;
    private String description;
    /**
     * height and width are doubles with only setters in this class, and they stay 0.0 until set.
     */
    private double height;
    private String id;
    private String img_url;
    private String nickname;
    /**
     * review_num is a primitive int, so a missing value reads as 0 rather than null.
     */
    private int review_num;
    private String title;
    private double width;
    /**
     * create_time is kept as a string, so no parsing or time-zone handling happens here.
     */
    private String create_time;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getReview_num() {
        return review_num;
    }

    public void setReview_num(int review_num) {
        this.review_num = review_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
