/*
 * Holds one group-buy row as a Parcelable value so it can be passed between Android components;
 * the class comment says that joined and started group buys share this shape. All thirteen fields
 * are Strings with plain accessors, so values such as participantNumber and tuanPrice stay as
 * text. writeToParcel and the protected Parcel constructor walk the fields in one shared order,
 * and CREATOR rebuilds instances through that constructor by way of PinTuanMineSimpleInfoCreator.
 * equals and hashCode look only at eventId and teamId, so two rows for the same event and team
 * count as the same item even when their status or price differ.
 */
package com.belranix.shengsheng.cod.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我参与的团购和我发起的团购信息都是一样的，都是Item显示。
 */
public class PinTuanMineSimpleInfo implements Parcelable {

    private String eventId;
    private String teamId;
    private String status;//1:进行中，2成团成功，3已使用，4成团失败，5已退款，6已取消 7，进行中-未支付
    private String picUrl;
    private String title;
    private String participantNumber;
    private String validParticipantNumber;
    private String tuanPrice;
    private String statusTitle;
    /**
     * Kept as a String here, while PinTuanOrderSimpleInfo holds its statusColor as an int.
     */
    private String statusColor;
    private String miling;
    private String isCaptain;//是否是队长 0：不是队长 1：是队长
    private String order_sn;//订单编号

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getParticipantNumber() {
        return participantNumber;
    }

    public void setParticipantNumber(String participantNumber) {
        this.participantNumber = participantNumber;
    }

    public String getTuanPrice() {
        return tuanPrice;
    }

    public void setTuanPrice(String tuanPrice) {
        this.tuanPrice = tuanPrice;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getValidParticipantNumber() {
        return validParticipantNumber;
    }

    public void setValidParticipantNumber(String validParticipantNumber) {
        this.validParticipantNumber = validParticipantNumber;
    }

    public void setMiling(String miling) {
        this.miling = miling;
    }

    public String getMiling() {
        return miling;
    }

    public void setIsCaptain(String isCaptain) {
        this.isCaptain = isCaptain;
    }

    public String getIsCaptain() {
        return isCaptain;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    /**
     * Identity is the pair eventId and teamId, and both ids being null counts as a match; every
     * other field is ignored, so a HashSet keeps one entry per event and team pair.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact getClass check means a subclass instance never equals a base instance, even
        // with the same ids.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PinTuanMineSimpleInfo info = (PinTuanMineSimpleInfo) o;
        if (eventId != null ? !eventId.equals(info.eventId) : info.eventId != null)
            return false;
        if (teamId != null ? !teamId.equals(info.teamId) : info.teamId != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Built from the string hashes of both ids, with a null id counting as 0, so it agrees
        // with equals for any id value.
        return (eventId != null ? eventId.hashCode() : 0) * 31 + (teamId != null ? teamId.hashCode() : 0);
    }

    public PinTuanMineSimpleInfo() {
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes does not follow the field declarations, because status comes after
     * tuanPrice. The Parcel constructor reads back in exactly this order, so adding, removing or
     * moving a field on one side only shifts every later value into the wrong field. writeString
     * accepts null and readString returns it again, so unset fields survive the round trip as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventId);
        dest.writeString(this.teamId);
        dest.writeString(this.picUrl);
        dest.writeString(this.title);
        dest.writeString(this.participantNumber);
        dest.writeString(this.validParticipantNumber);
        dest.writeString(this.tuanPrice);
        dest.writeString(this.status);
        dest.writeString(this.statusTitle);
        dest.writeString(this.statusColor);
        dest.writeString(this.miling);
        dest.writeString(this.isCaptain);
        dest.writeString(this.order_sn);
    }

    /**
     * Protected so that the package-private creator in this package can call it; it must read in
     * the same order as writeToParcel.
     */
    protected PinTuanMineSimpleInfo(Parcel in) {
        this.eventId = in.readString();
        this.teamId = in.readString();
        this.picUrl = in.readString();
        this.title = in.readString();
        this.participantNumber = in.readString();
        this.validParticipantNumber = in.readString();
        this.tuanPrice = in.readString();
        this.status = in.readString();
        this.statusTitle = in.readString();
        this.statusColor = in.readString();
        this.miling = in.readString();
        this.isCaptain = in.readString();
        this.order_sn = in.readString();
    }

    /**
     * Android finds the Parcelable factory through a public static field named CREATOR, so the
     * name must not change.
     */
    public static final Creator<PinTuanMineSimpleInfo> CREATOR = new PinTuanMineSimpleInfoCreator();
}
