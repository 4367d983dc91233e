/*
 * Talk list item that Android can pass between components as a Parcelable: writeToParcel writes
 * the four strings and the flag in a fixed order, and the protected Parcel constructor reads them
 * back in that same order. CREATOR is the entry point Android uses to rebuild single items and
 * arrays.
 */
package com.belranix.shengsheng.forum.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 话题列表条目，由 Gson 填充；isMoreType 为 true 的条目是列表末尾的"更多"。
 */
public class ForumTalkListInfo implements Parcelable {
    @SerializedName("talk_id")
    private String id;
    @SerializedName("talk_name")
    private String name;
    @SerializedName("cover_url")
    private String imageUrl;
    @SerializedName("content_count")
    private String contentCount;

    /**
     * isMoreType has no SerializedName, so Gson fills it only from a JSON key matching the field
     * name; otherwise it stays false until setIsMoreType is called.
     */
    private boolean isMoreType;

    public ForumTalkListInfo() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentCount() {
        return contentCount;
    }

    public boolean isMoreType() {
        return isMoreType;
    }

    public void setIsMoreType(boolean isMoreType) {
        this.isMoreType = isMoreType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeString(this.contentCount);
        // The flag goes out as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isMoreType ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow the write order exactly; swapping two readString calls would, for example,
     * put name into id.
     */
    protected ForumTalkListInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.contentCount = in.readString();
        this.isMoreType = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ForumTalkListInfo> CREATOR = new Parcelable.Creator<ForumTalkListInfo>() {
        @Override
        public ForumTalkListInfo createFromParcel(Parcel source) {
            return new ForumTalkListInfo(source);
        }

        @Override
        public ForumTalkListInfo[] newArray(int size) {
            return new ForumTalkListInfo[size];
        }
    };
}
