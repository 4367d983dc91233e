/*
 * Banner entry passed between Android components as a Parcelable. writeToParcel and CREATOR must
 * agree on field order, because a Parcel is read back strictly in the order it was written.
 */
package com.belranix.shengsheng.pub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerInfo implements Parcelable {
    String id;
    String imgUrl;
    String title;
    int defaultImgId;
    String linkto;
    String umengEventKey;
    /**
     * pos and track_code are not written to the parcel, so an instance rebuilt by CREATOR has 0
     * and null for them.
     */
    private int pos;
    private String track_code;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getTrack_code() {
        return track_code;
    }

    public void setTrack_code(String track_code) {
        this.track_code = track_code;
    }

    public String getUmengEventKey() {
        return umengEventKey;
    }

    public void setUmengEventKey(String umengEventKey) {
        this.umengEventKey = umengEventKey;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkto() {
        return linkto;
    }

    public void setLinkto(String linkto) {
        this.linkto = linkto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets only imgUrl; every other field starts as null or 0.
     */
    public BannerInfo(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public BannerInfo() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, defaultImgId, imgUrl, linkto, umengEventKey, title. createFromParcel
        // reads in exactly this order, so a new field must be added at the same point in both.
        dest.writeString(id);
        dest.writeInt(defaultImgId);
        dest.writeString(imgUrl);
        dest.writeString(linkto);
        dest.writeString(umengEventKey);
        dest.writeString(title);
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            // Builds an empty instance and assigns each field directly from the parcel.
            BannerInfo bannerInfo = new BannerInfo();
            bannerInfo.id = source.readString();
            bannerInfo.defaultImgId = source.readInt();
            bannerInfo.imgUrl = source.readString();
            bannerInfo.linkto = source.readString();
            bannerInfo.umengEventKey = source.readString();
            bannerInfo.title = source.readString();
            return bannerInfo;
        }

        @Override
        public BannerInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null, as the Parcelable contract
            // needs.
            return new BannerInfo[size];
        }
    };

    public int getDefaultImgId() {
        return defaultImgId;
    }

    public void setDefaultImgId(int defaultImgId) {
        this.defaultImgId = defaultImgId;
    }
}
