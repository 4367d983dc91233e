/*
 * Holds settable avatar and image host strings as the base for ExtraProcessable host
 * configurations, with the rest left to subclasses.
 */
package com.belranix.shengsheng.http;

public abstract class HostConfig implements ExtraProcessable {
    private String avatarHost;
    private String imgHost;

    public String getAvatarHost() {
        return avatarHost;
    }

    public void setAvatarHost(String avatarHost) {
        this.avatarHost = avatarHost;
    }

    public String getImgHost() {
        return imgHost;
    }

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }
}
