/*
 * Gson model holding a bucket string and a list of UploadImageInfo under the JSON keys bucket and
 * img_list. Both fields stay null until they are set or deserialized. The getter returns the
 * stored list itself, so changes made through it show in this object.
 */
package com.belranix.shengsheng.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belranix.shengsheng.forum.model.UploadImageInfo;

import java.util.ArrayList;

public class ForumCreateImageInfo {

    @Expose
    @SerializedName("bucket")
    private String bucket;

    @Expose
    @SerializedName("img_list")
    private ArrayList<UploadImageInfo> uploadImageList;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }


    public String getBucket() {
        return bucket;
    }

    public ArrayList<UploadImageInfo> getUploadImageList() {
        return uploadImageList;
    }

    public void setUploadImageList(ArrayList<UploadImageInfo> uploadImageList) {
        this.uploadImageList = uploadImageList;
    }
}
