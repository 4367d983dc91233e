/*
 * Gson-mapped image entry holding a picture URL and its float width and height.
 */
package com.belranix.shengsheng.forum.model.bean;

import com.google.gson.annotations.SerializedName;

public class ImageInfo {
    @SerializedName("height")
    public float height;
    @SerializedName("pic_url")
    public String picUrl;
    @SerializedName("width")
    public float width;
}
