/*
 * Holds the price summary returned for a checkout. It covers the order total and result text,
 * coupon lists split into available and unavailable, separate free-shipping coupon lists with a
 * selected shipping coupon, hongbao use and remain amounts, touch card balance and usable amount,
 * and promotion and checkout-area lists. Every accessor is a plain get or set with no arithmetic,
 * so the totals are whatever the producer wrote. The class is Serializable, which lets a whole
 * summary be written or passed as one object.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

public class CheckOutPriceInfo implements Serializable {
    /**
     * Fixed at 1, so a serialized copy still deserializes after field changes that Java
     * serialization treats as compatible. Changing this value makes every earlier serialized copy
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    /**
     * Serializing this object succeeds only if the held lists and the CouponInfo,
     * OrderPromotionInfo and CodGiftInfo objects in them are serializable too. Otherwise
     * ObjectOutputStream throws NotSerializableException.
     */
    private List<CouponInfo> availableList;
    private List<OrderPromotionInfo> checkout_area_list;
    private String checkout_result;
    private CodGiftInfo codGiftInfo;
    private String coupon_code;
    private double coupon_discount;
    private String coupon_title;
    /**
     * The free-shipping coupons are kept apart from availableList and unavailableList.
     * selectShippingCouponInfo holds the chosen one separately rather than as an index into these
     * lists.
     */
    private List<CouponInfo> freeShippingAvailableList;
    private List<CouponInfo> freeShippingUnavailableList;
    private double hongbao_remain_amount;
    private double hongbao_use_amount;
    /**
     * An int flag that defaults to 0 when never set; the class itself gives no meaning to its
     * values.
     */
    private int is_use_touch_card;
    /**
     * Held as a String here, unlike the double in CheckOutPriceOldInfo, so callers must parse it
     * before doing arithmetic; a null or non-numeric value makes Double.parseDouble throw.
     */
    private String order_total;
    private List<OrderPromotionInfo> promotion_list;
    private CouponInfo selectShippingCouponInfo;
    private String tips_area;
    /**
     * Amounts are doubles defaulting to 0.0, and no relation between balance and usable amount is
     * enforced.
     */
    private double touch_card_balance;
    private double touch_card_usable_amount;
    private List<CouponInfo> unavailableList;

    public CouponInfo getSelectShippingCouponInfo() {
        return this.selectShippingCouponInfo;
    }

    public void setSelectShippingCouponInfo(CouponInfo selectShippingCouponInfo) {
        this.selectShippingCouponInfo = selectShippingCouponInfo;
    }

    public List<CouponInfo> getFreeShippingAvailableList() {
        return this.freeShippingAvailableList;
    }

    public void setFreeShippingAvailableList(List<CouponInfo> freeShippingAvailableList) {
        this.freeShippingAvailableList = freeShippingAvailableList;
    }

    public List<CouponInfo> getFreeShippingUnavailableList() {
        return this.freeShippingUnavailableList;
    }

    public void setFreeShippingUnavailableList(List<CouponInfo> freeShippingUnavailableList) {
        this.freeShippingUnavailableList = freeShippingUnavailableList;
    }

    public int getIs_use_touch_card() {
        return this.is_use_touch_card;
    }

    public void setIs_use_touch_card(int is_use_touch_card) {
        this.is_use_touch_card = is_use_touch_card;
    }

    public double getTouch_card_usable_amount() {
        return this.touch_card_usable_amount;
    }

    public void setTouch_card_usable_amount(double touch_card_usable_amount) {
        this.touch_card_usable_amount = touch_card_usable_amount;
    }

    public double getTouch_card_balance() {
        return this.touch_card_balance;
    }

    public void setTouch_card_balance(double touch_card_balance) {
        this.touch_card_balance = touch_card_balance;
    }

    public CodGiftInfo getCodGiftInfo() {
        return this.codGiftInfo;
    }

    public void setCodGiftInfo(CodGiftInfo codGiftInfo) {
        this.codGiftInfo = codGiftInfo;
    }

    public String getCheckout_result() {
        return this.checkout_result;
    }

    public void setCheckout_result(String checkout_result) {
        this.checkout_result = checkout_result;
    }

    public String getOrder_total() {
        return this.order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public List<CouponInfo> getAvailableList() {
        return this.availableList;
    }

    public void setAvailableList(List<CouponInfo> availableList) {
        this.availableList = availableList;
    }

    public List<OrderPromotionInfo> getCheckout_area_list() {
        return this.checkout_area_list;
    }

    public void setCheckout_area_list(List<OrderPromotionInfo> checkout_area_list) {
        this.checkout_area_list = checkout_area_list;
    }

    public String getCoupon_code() {
        return this.coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public double getCoupon_discount() {
        return this.coupon_discount;
    }

    public void setCoupon_discount(double coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public String getCoupon_title() {
        return this.coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public double getHongbao_remain_amount() {
        return this.hongbao_remain_amount;
    }

    public void setHongbao_remain_amount(double hongbao_remain_amount) {
        this.hongbao_remain_amount = hongbao_remain_amount;
    }

    public double getHongbao_use_amount() {
        return this.hongbao_use_amount;
    }

    public void setHongbao_use_amount(double hongbao_use_amount) {
        this.hongbao_use_amount = hongbao_use_amount;
    }

    public List<OrderPromotionInfo> getPromotion_list() {
        return this.promotion_list;
    }

    public void setPromotion_list(List<OrderPromotionInfo> promotion_list) {
        this.promotion_list = promotion_list;
    }

    /**
     * Static accessor that returns the serialization constant, 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getTips_area() {
        return this.tips_area;
    }

    public void setTips_area(String tips_area) {
        this.tips_area = tips_area;
    }

    public List<CouponInfo> getUnavailableList() {
        return this.unavailableList;
    }

    public void setUnavailableList(List<CouponInfo> unavailableList) {
        this.unavailableList = unavailableList;
    }
}
