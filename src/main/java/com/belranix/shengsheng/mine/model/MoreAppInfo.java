/*
 * Plain holder for one entry of the recommended-apps list: all four fields are strings, set and
 * read through plain accessors.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

/**
 * One recommended app: name, description, icon and download link.
 */
public class MoreAppInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    /**
     * A URL string; this class never loads or checks it.
     */
    private String imageUrl;
    /**
     * Kept as given; whatever opens the link reads it from here.
     */
    private String downloadUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}

