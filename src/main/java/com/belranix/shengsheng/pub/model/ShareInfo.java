package com.belranix.shengsheng.pub.model;

import java.io.Serializable;

/**
 * What a share sends: title, text, link, picture, the text copied for "copy link", and the id
 * and sign token of the shared thing. Passed to the share screens as an extra.
 */
public class ShareInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String copyText;
    private String shareToken;
    private boolean shareApp;

    public void setId(String id) {
        this.id = id;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCopyText() {
        return copyText;
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public void setShareApp(boolean shareApp) {
        this.shareApp = shareApp;
    }
}
