/*
 * Describes a link block in a post that points to another post: its title, description, image URL,
 * category name, review count and a relaction string.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PostJumpPostInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Field names mix snake_case and camelCase, for example category_name beside imgUrl, and each
     * accessor name follows its field exactly.
     */
    private String category_name;
    private String description;
    private String imgUrl;
    private String relaction;
    /**
     * review_count is a string, unlike the int review_num in MagazineHomeInfo. It is passed on as
     * received and is not summed or compared numerically here.
     */
    private String review_count;
    private String title;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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
}
