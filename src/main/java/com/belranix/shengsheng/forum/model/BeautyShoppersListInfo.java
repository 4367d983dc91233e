/*
 * One entry of a beauty-shoppers list: a picture URL with its pixel width and height, the author's
 * avatar and nickname, a title, a review count and an id. It is Serializable with a fixed version,
 * so stored values map to these field names.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class BeautyShoppersListInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String avatar;
    private String content;
    /**
     * width and height are 0 until set, so a caller that scales the picture by their ratio must
     * handle 0.
     */
    private int height;
    private String id;
    private String nickname;
    private String picUrl;
    /**
     * reviewCount is kept as text, as in BeautyShoppersContentInfo, and is returned unchanged.
     */
    private String reviewCount;
    private String title;
    private int width;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
