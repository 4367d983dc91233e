/*
 * Models one row of a shopping cart, whose kind is chosen by itemType, and also carries display
 * state for the list that shows it. Prices come from two doubles: getSinglePrize adds the
 * attribute price to the goods price and getTotalPrice multiplies that by quantity. The six fields
 * marked @Expose with @SerializedName form the part sent as JSON, for example inside the goods
 * list of CodPostOrdersInfo, while the rest stays local. The pending operationNum is kept apart
 * from quantity and affects neither price.
 */
package com.belranix.shengsheng.cod.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodShopcarInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Pending change of the quantity in the cart, not yet saved. */
    public int operationNum;

    private String activity_type;
    private String attr_name;
    @Expose
    @SerializedName("attr_price")
    private double attr_price;
    private String attr_value;
    private String cid;
    @Expose
    @SerializedName("goods_attr_id")
    private String goods_attr_id;
    private ShopCartRecommendInfo infoLeft;
    private ShopCartRecommendInfo infoRight;
    private String invalid_time;
    private String is_activity;
    /**
     * itemType is set only by the constructor and has no setter, so a row's kind is fixed once
     * built.
     */
    private int itemType;
    private String org_price;
    private String picUrl;
    /**
     * Written and read under the JSON key goods_id, so the key in the payload differs from the
     * Java name pid.
     */
    @Expose
    @SerializedName("goods_id")
    private String pid;
    @Expose
    @SerializedName("price")
    private double price;
    private String productKey;
    private String productValue;
    /**
     * The saved quantity; getTotalPrice uses this value, not operationNum.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;
    @Expose
    @SerializedName("referral_code")
    private String referralCode;
    private int sellOutCount;
    private String status;
    private String title;

    /**
     * There is no no-argument constructor, so every row is created with its kind.
     */
    public CodShopcarInfo(int itemType) {
        this.itemType = itemType;
    }

    private boolean isCartEmpty;
    private boolean expired;
    private boolean showLine = true;
    private String groupName;
    private String tag;

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public double getAttr_price() {
        return attr_price;
    }

    public void setAttr_price(double attr_price) {
        this.attr_price = attr_price;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public void setAttr_value(String attr_value) {
        this.attr_value = attr_value;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public ShopCartRecommendInfo getInfoLeft() {
        return infoLeft;
    }

    public void setInfoLeft(ShopCartRecommendInfo infoLeft) {
        this.infoLeft = infoLeft;
    }

    public ShopCartRecommendInfo getInfoRight() {
        return infoRight;
    }

    public void setInfoRight(ShopCartRecommendInfo infoRight) {
        this.infoRight = infoRight;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public int getItemType() {
        return itemType;
    }

    public String getOrg_price() {
        return org_price;
    }

    public void setOrg_price(String org_price) {
        this.org_price = org_price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductValue() {
        return productValue;
    }

    public void setProductValue(String productValue) {
        this.productValue = productValue;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public int getSellOutCount() {
        return sellOutCount;
    }

    public void setSellOutCount(int sellOutCount) {
        this.sellOutCount = sellOutCount;
    }

    /** Price of one piece: the goods price plus the price of the chosen attribute. */
    public double getSinglePrize() {
        // Plain double addition: price 10.5 and attr_price 2.0 give 12.5, but 0.1 and 0.2 give
        // 0.30000000000000004, so any rounding for display is left to the caller.
        return price + attr_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Price of the row: one piece times the saved quantity. */
    public double getTotalPrice() {
        // Example: a single price of 12.5 and quantity 3 give 37.5, and a quantity of 0 gives 0; a
        // change held only in operationNum is not counted.
        return getSinglePrize() * quantity;
    }

    public boolean isCartEmpty() {
        return isCartEmpty;
    }

    public void setIsCartEmpty(boolean isCartEmpty) {
        this.isCartEmpty = isCartEmpty;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
