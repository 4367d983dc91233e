/*
 * Plain holder for one article of a system message; content can be set but has no getter, while
 * title, image and link are read back.
 */
package com.belranix.shengsheng.imchat.model;

/**
 * One article of a system (public number) message; relaction is the link it opens.
 */
public class IMPublicMessageInfo {
    private String title;
    private String content;
    private String imageUrl;
    /**
     * Kept under the name relaction, and the getter and setter use the same spelling.
     */
    private String relaction;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }
}
