/*
 * Describes one cart update for Gson: goods id, quantity, referral code, activity flags and a list
 * of attribute selections. Every instance field carries @Expose. Fields with @SerializedName are
 * written under that key, and the others under their Java names, which are already snake_case.
 */
package com.belranix.shengsheng.cod.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CodCartUpdateInfo implements Serializable {
    /**
     * An explicit serialVersionUID keeps Java serialization stable across compatible edits. Gson
     * ignores it because the field is static.
     */
    private static final long serialVersionUID = -7087702960093713516L;
    @Expose
    private String activity_type;
    @Expose
    private String is_activity;
    @Expose
    @SerializedName("attr_list")
    private ArrayList<CodCartUpdateAttrInfo> attrList = new ArrayList<>();
    @Expose
    @SerializedName("goods_id")
    private String goodsId;
    @Expose
    @SerializedName("quantity")
    private String quantity;
    @Expose
    @SerializedName("referral_code")
    private String referralCode;

    public String getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public String getIs_activity() {
        return this.is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getActivity_type() {
        return this.activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public ArrayList<CodCartUpdateAttrInfo> getAttrList() {
        return this.attrList;
    }

    public void setAttrList(ArrayList<CodCartUpdateAttrInfo> attrList) {
        this.attrList = attrList;
    }

    public String getReferralCode() {
        return this.referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
