/*
 * Serializable recommended post: id, title, image URL and a gender type, all strings stored and
 * returned as given.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumRecommendPostInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * genderType is a string, not an enum, so any value passes through setGenderType unchecked,
     * and null means it was never set.
     */
    private String genderType;
    private String id;
    private String imageUrl;
    private String title;

    public String getGenderType() {
        return genderType;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
