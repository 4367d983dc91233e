/*
 * Holds one start-page ad that Gson reads from the server list, and lets Android components pass
 * it along as a Parcelable. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them: three strings, then duration, start_time and end_time as ints.
 * CREATOR is the entry point Android uses to rebuild instances, and newArray supplies typed arrays
 * for it.
 */
package com.belranix.shengsheng.pub.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A start-page ad: picture, the route a tap opens, how many seconds it shows, and its time span.
 */
public class StartAdInfo implements Parcelable {

    private String id;
    private String pic_url;
    private String relaction;
    private int duration;
    private int start_time;
    private int end_time;

    public StartAdInfo() {
    }

    /**
     * Must stay in step with writeToParcel. Reordering or adding a field on one side only shifts
     * every later read, so duration could come back holding start_time.
     */
    protected StartAdInfo(Parcel in) {
        id = in.readString();
        pic_url = in.readString();
        relaction = in.readString();
        duration = in.readInt();
        start_time = in.readInt();
        end_time = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pic_url);
        dest.writeString(relaction);
        dest.writeInt(duration);
        dest.writeInt(start_time);
        dest.writeInt(end_time);
    }

    /**
     * Android looks this field up by name when unparcelling, so it has to stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<StartAdInfo> CREATOR = new Creator<StartAdInfo>() {
        @Override
        public StartAdInfo createFromParcel(Parcel source) {
            return new StartAdInfo(source);
        }

        @Override
        public StartAdInfo[] newArray(int size) {
            return new StartAdInfo[size];
        }
    };
}
