/*
 * Holds a short summary of one PinTuan event and can cross Android component boundaries as a
 * Parcelable. Identity rests on eventId alone: equals and hashCode ignore every other field, so
 * collections treat two summaries with the same eventId as the same entry. Parcel writes and reads
 * follow the declaration order, and the CREATOR used for unmarshalling lives in the separate
 * PinTuanEventSimpleInfoCreator class.
 */
package com.belranix.shengsheng.cod.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PinTuanEventSimpleInfo implements Parcelable {
    private int eventId;
    private String discount;
    private int participantNumber;
    private String picUrl;
    private String title;
    private String description;
    private String tuanPrice;
    private String originPrice;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public int getParticipantNumber() {
        return participantNumber;
    }

    public void setParticipantNumber(int participantNumber) {
        this.participantNumber = participantNumber;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTuanPrice() {
        return tuanPrice;
    }

    public void setTuanPrice(String tuanPrice) {
        this.tuanPrice = tuanPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a base instance, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        PinTuanEventSimpleInfo that = (PinTuanEventSimpleInfo) o;

        // Example: two summaries with eventId 7 and different titles are equal, so adding both to
        // a HashSet keeps only the first.
        return eventId == that.eventId;

    }

    @Override
    public int hashCode() {
        // Returning eventId gives equal objects equal hashes; changing eventId while the object
        // sits in a HashSet or is a HashMap key leaves it under its old hash, so lookups miss it.
        return eventId;
    }

    public PinTuanEventSimpleInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.eventId);
        dest.writeString(this.discount);
        dest.writeInt(this.participantNumber);
        dest.writeString(this.picUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.tuanPrice);
        dest.writeString(this.originPrice);
    }

    protected PinTuanEventSimpleInfo(Parcel in) {
        this.eventId = in.readInt();
        this.discount = in.readString();
        this.participantNumber = in.readInt();
        this.picUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.tuanPrice = in.readString();
        this.originPrice = in.readString();
    }

    /**
     * Assigned from a separate class, which can call the protected Parcel constructor because both
     * classes share this package.
     */
    public static final Parcelable.Creator<PinTuanEventSimpleInfo> CREATOR = new PinTuanEventSimpleInfoCreator();
}
