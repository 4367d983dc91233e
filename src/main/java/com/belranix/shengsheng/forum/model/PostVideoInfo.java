/*
 * Describes one video block in a post: the video URL, a cover image URL, a description and an
 * extType string.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PostVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String coverImgUrl;
    private String description;
    /**
     * extType is a free-form string, and nothing here checks it against the video URL.
     */
    private String extType;
    private String videoUrl;

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
