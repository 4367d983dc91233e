/*
 * A talk topic summary, either parsed by Gson or copied from a ForumTalkListInfo, that can pass
 * between Android components as a Parcelable. The doExtra hook turns the cover into a 720-size URL
 * on getImgHost(). writeToParcel and the Parcel constructor move the same six strings in the same
 * order, and CREATOR ties them together for the framework.
 */
package com.belranix.shengsheng.forum.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.evterix.lib.utils.ImageUrlUtils;

import com.google.gson.annotations.SerializedName;
import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.http.HostConfig;

public class TalkInfo extends HostConfig implements Parcelable {

    @SerializedName("talk_id")
    public String talkId;
    @SerializedName("talk_name")
    public String name;
    @SerializedName("talk_description")
    public String desc;

    /**
     * The JSON key talk_content_send_img is stored in a field named type, and toString prints it
     * without quotes.
     */
    @SerializedName("talk_content_send_img")
    public String type;

    @SerializedName("cover_url")
    public String imageUrl;

    @SerializedName("tip")
    public String tip;

    public TalkInfo() {
    }

    /**
     * Copies only id, name and image URL; desc, type and tip stay null, and the URL is not passed
     * through doExtra here.
     */
    public TalkInfo(ForumTalkListInfo talkInfo) {
        this.talkId = talkInfo.getId();
        this.name = talkInfo.getName();
        this.imageUrl = talkInfo.getImageUrl();
    }

    @Override
    public String toString() {
        // tip is left out of this text.
        return "TalkInfo{" +
                "talkId='" + talkId + '\'' +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", type=" + type +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public void doExtra() {
        imageUrl = ImageUrlUtils.toUrl720(imageUrl, getImgHost());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order talkId, name, desc, type, imageUrl, tip must match the reads in the Parcel
        // constructor; swapping two lines would put values into the wrong fields. Only these six
        // fields are written, so nothing held in HostConfig travels with the parcel.
        dest.writeString(this.talkId);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeString(this.type);
        dest.writeString(this.imageUrl);
        dest.writeString(this.tip);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    protected TalkInfo(Parcel in) {
        this.talkId = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.type = in.readString();
        this.imageUrl = in.readString();
        this.tip = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to rebuild TalkInfo objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TalkInfo> CREATOR = new Parcelable.Creator<TalkInfo>() {
        @Override
        public TalkInfo createFromParcel(Parcel source) {
            return new TalkInfo(source);
        }

        @Override
        public TalkInfo[] newArray(int size) {
            return new TalkInfo[size];
        }
    };
}
