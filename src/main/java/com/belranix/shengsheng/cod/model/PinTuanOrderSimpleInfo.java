/*
 * Parcelable value for one order row in the group-buy all-orders list, as its class comment says.
 * Unlike PinTuanMineSimpleInfo it keeps statusCode and statusColor as ints and the other five
 * fields as Strings. writeToParcel writes those two with writeInt, and the Parcel constructor
 * reads all seven back in the same order. CREATOR hands construction to
 * PinTuanOrderSimpleInfoCreator, and identity rests on orderSn alone.
 */
package com.belranix.shengsheng.cod.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拼团界面  全部订单  中   单个订单的 信息
 */
public class PinTuanOrderSimpleInfo implements Parcelable {

    private String orderSn;
    private int statusCode;
    private String statusTitle;
    /**
     * Stored as an int, so it goes through the parcel with writeInt and readInt rather than as
     * text.
     */
    private int statusColor;
    private String picUrl;
    private String orderTotal;
    private String createTimeFormatted;

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateTimeFormatted() {
        return createTimeFormatted;
    }

    public void setCreateTimeFormatted(String createTimeFormatted) {
        this.createTimeFormatted = createTimeFormatted;
    }

    public String getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(String orderTotal) {
        this.orderTotal = orderTotal;
    }

    /**
     * Two rows are equal when their orderSn values match, both null included; status, picture,
     * total and time are ignored, so a refreshed row with a new status still equals the old one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PinTuanOrderSimpleInfo info = (PinTuanOrderSimpleInfo) o;
        if (orderSn != null ? !orderSn.equals(info.orderSn) : info.orderSn != null)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return orderSn != null ? orderSn.hashCode() : 0;
    }

    public PinTuanOrderSimpleInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two int slots sit in second and fourth position and must line up with the constructor
     * below. Reading an int slot with readString, or the reverse, misaligns every field that
     * follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderSn);
        dest.writeInt(this.statusCode);
        dest.writeString(this.statusTitle);
        dest.writeInt(this.statusColor);
        dest.writeString(this.picUrl);
        dest.writeString(this.orderTotal);
        dest.writeString(this.createTimeFormatted);
    }

    protected PinTuanOrderSimpleInfo(Parcel in) {
        this.orderSn = in.readString();
        this.statusCode = in.readInt();
        this.statusTitle = in.readString();
        this.statusColor = in.readInt();
        this.picUrl = in.readString();
        this.orderTotal = in.readString();
        this.createTimeFormatted = in.readString();
    }

    public static final Creator<PinTuanOrderSimpleInfo> CREATOR = new PinTuanOrderSimpleInfoCreator();
}
