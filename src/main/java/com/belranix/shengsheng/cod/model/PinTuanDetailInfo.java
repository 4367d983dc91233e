/*
 * Holds the detail of one PinTuan event tied to an order number: prices, tip texts, URLs, status
 * fields, shipping data and a list of nested AccountInfo entries. Besides getters and setters it
 * implements Parcelable. writeToParcel flattens every field into a Parcel, and the protected
 * Parcel constructor, reached through CREATOR, rebuilds them by reading in the same sequence.
 * Parcel values carry no field names, so the write sequence and the read sequence must stay
 * identical; a field added to one and not the other shifts every later value. AccountInfo follows
 * the same pattern for its three public fields.
 */
package com.belranix.shengsheng.cod.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PinTuanDetailInfo implements Parcelable {
    /**
     * Only eventId is primitive; count-like fields such as participant_number,
     * needParticipantNumber and valid_participant_number, and the timeouts pay_timeout and
     * timeOut, are Strings, so the Parcel carries them as text and callers must parse them.
     */
    private int eventId;
    private List<AccountInfo> accountList;
    private String title;
    private String picUrl;
    private String tuanPrice;
    private String goodsPrice;
    private String tips;
    private String tipsTitle;
    private String orderSn;
    private String shareUrl;
    private String statusCode;
    private String pintuanDescribeUrl;
    private String is_captain;
    private String pay_timeout;
    private String miling;
    private String statusTitle;
    private String subTitle;
    private String participant_number;
    private String valid_participant_number;
    private String needParticipantNumber;
    private String timeOut;
    private String refund_url;
    private String payment_id;
    private String shipName;
    private String shipSn;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public String getNeedParticipantNumber() {
        return needParticipantNumber;
    }

    public void setNeedParticipantNumber(String needParticipantNumber) {
        this.needParticipantNumber = needParticipantNumber;
    }

    public void setParticipant_number(String participant_number) {
        this.participant_number = participant_number;
    }

    public String getParticipant_number() {
        return participant_number;
    }

    public void setValid_participant_number(String valid_participant_number) {
        this.valid_participant_number = valid_participant_number;
    }

    public String getValid_participant_number() {
        return valid_participant_number;
    }

    public void setRefund_url(String refund_url) {
        this.refund_url = refund_url;
    }

    public String getRefund_url() {
        return refund_url;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getMiling() {
        return miling;
    }

    public void setPay_timeout(String pay_timeout) {
        this.pay_timeout = pay_timeout;
    }

    public String getPay_timeout() {
        return pay_timeout;
    }

    public void setMiling(String miling) {
        this.miling = miling;
    }

    public List<AccountInfo> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<AccountInfo> accountList) {
        this.accountList = accountList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTuanPrice() {
        return tuanPrice;
    }

    public void setTuanPrice(String tuanPrice) {
        this.tuanPrice = tuanPrice;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getPintuanDescribeUrl() {
        return pintuanDescribeUrl;
    }

    public void setPintuanDescribeUrl(String pintuanDescribeUrl) {
        this.pintuanDescribeUrl = pintuanDescribeUrl;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipSn(String shipSn) {
        this.shipSn = shipSn;
    }

    public String getShipSn() {
        return shipSn;
    }

    /**
     * Public no-argument constructor for building an instance through setters; the Parcel
     * constructor below is the other way to create one and is the one CREATOR uses.
     */
    public PinTuanDetailInfo() {
    }

    public void setIs_captain(String is_captain) {
        this.is_captain = is_captain;
    }

    public String getIs_captain() {
        return is_captain;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here differs from the declaration order: timeOut and miling come right
        // after eventId, and needParticipantNumber comes after goodsPrice. The constructor below
        // reads in exactly this order, so any reordering must be made in both places at once.
        dest.writeInt(this.eventId);
        dest.writeString(this.timeOut);
        dest.writeString(this.miling);
        // writeTypedList writes the list size and then each AccountInfo through its own
        // writeToParcel; a null list is written as size -1 and read back as null by
        // createTypedArrayList.
        dest.writeTypedList(this.accountList);
        dest.writeString(this.title);
        dest.writeString(this.picUrl);
        dest.writeString(this.tuanPrice);
        dest.writeString(this.goodsPrice);
        dest.writeString(this.needParticipantNumber);
        dest.writeString(this.tips);
        dest.writeString(this.tipsTitle);
        dest.writeString(this.orderSn);
        dest.writeString(this.shareUrl);
        dest.writeString(this.statusCode);
        dest.writeString(this.pintuanDescribeUrl);
        dest.writeString(this.is_captain);
        dest.writeString(this.pay_timeout);
        dest.writeString(this.statusTitle);
        dest.writeString(this.subTitle);
        dest.writeString(this.participant_number);
        dest.writeString(this.valid_participant_number);
        dest.writeString(this.refund_url);
        dest.writeString(this.payment_id);
        dest.writeString(this.shipName);
        dest.writeString(this.shipSn);
    }

    /**
     * Reads back in the order writeToParcel uses, e.g. the first readInt yields eventId and the
     * next two readString calls yield timeOut and then miling; a String written as null comes back
     * as null.
     */
    protected PinTuanDetailInfo(Parcel in) {
        this.eventId = in.readInt();
        this.timeOut = in.readString();
        this.miling = in.readString();
        // Needs AccountInfo.CREATOR to rebuild each element, so the nested class's own write and
        // read orders must also agree.
        this.accountList = in.createTypedArrayList(AccountInfo.CREATOR);
        this.title = in.readString();
        this.picUrl = in.readString();
        this.tuanPrice = in.readString();
        this.goodsPrice = in.readString();
        this.needParticipantNumber = in.readString();
        this.tips = in.readString();
        this.tipsTitle = in.readString();
        this.orderSn = in.readString();
        this.shareUrl = in.readString();
        this.statusCode = in.readString();
        this.pintuanDescribeUrl = in.readString();
        this.is_captain = in.readString();
        this.pay_timeout = in.readString();
        this.statusTitle = in.readString();
        this.subTitle = in.readString();
        this.participant_number = in.readString();
        this.valid_participant_number = in.readString();
        this.refund_url = in.readString();
        this.payment_id = in.readString();
        this.shipName = in.readString();
        this.shipSn = in.readString();
    }

    /**
     * Android locates this object through the public static field named CREATOR when
     * unmarshalling, so the name and modifiers must stay as they are; newArray returns an array of
     * nulls of the given size.
     */
    public static final Parcelable.Creator<PinTuanDetailInfo> CREATOR = new Parcelable.Creator<PinTuanDetailInfo>() {
        @Override
        public PinTuanDetailInfo createFromParcel(Parcel source) {
            return new PinTuanDetailInfo(source);
        }

        @Override
        public PinTuanDetailInfo[] newArray(int size) {
            return new PinTuanDetailInfo[size];
        }
    };

    /**
     * Nested Parcelable for one account in accountList, with three public String fields that are
     * read and written directly rather than through accessors.
     */
    public static class AccountInfo implements Parcelable {

        public AccountInfo() {
        }

        public String accountName;
        public String avatar;
        public String uuid;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as accountName, avatar, uuid; the Parcel constructor reads the same three
            // fields in the same order.
            dest.writeString(this.accountName);
            dest.writeString(this.avatar);
            dest.writeString(this.uuid);
        }

        protected AccountInfo(Parcel in) {
            this.accountName = in.readString();
            this.avatar = in.readString();
            this.uuid = in.readString();
        }

        /**
         * The bare name Creator resolves to Parcelable.Creator, a member type inherited through
         * the implemented interface.
         */
        public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
            @Override
            public AccountInfo createFromParcel(Parcel source) {
                return new AccountInfo(source);
            }

            @Override
            public AccountInfo[] newArray(int size) {
                return new AccountInfo[size];
            }
        };
    }


}
