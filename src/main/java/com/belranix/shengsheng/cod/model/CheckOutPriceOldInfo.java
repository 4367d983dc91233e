/*
 * Holds a checkout price breakdown with every amount as a double. The amounts are goods total
 * before and after discount, coupon discount, hongbao use and remain amounts, shipping fee and
 * shipping discount, a reduction discount and the order total. The breakdown also carries a
 * promotion title and available and unavailable coupon lists. No total is derived here:
 * order_total is stored as given, so keeping it consistent with the other amounts is up to whoever
 * fills the object. Amounts default to 0.0, and the lists and strings default to null until set.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

public class CheckOutPriceOldInfo implements Serializable {
    /**
     * Fixed at 1; changing it makes earlier serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = 1;
    /**
     * Writing this object through Java serialization works only if the list and its CouponInfo
     * elements are serializable as well.
     */
    private List<CouponInfo> availableList;
    private String coupon_code;
    private double coupon_discount;
    private String coupon_title;
    private double goods_total;
    private double goods_total_discounted;
    private double hongbao_remain_amount;
    private double hongbao_use_amount;
    /**
     * A double, so sums of amounts carry binary rounding. For example, 0.1 + 0.2 gives
     * 0.30000000000000004, so compare or display totals with explicit rounding.
     */
    private double order_total;
    private String promotion_title;
    private double reduction_discount;
    private double shipping_discount;
    private double shipping_fee;
    private List<CouponInfo> unavailableList;

    public double getOrder_total() {
        return this.order_total;
    }

    public void setOrder_total(double order_total) {
        this.order_total = order_total;
    }

    public double getGoods_total_discounted() {
        return this.goods_total_discounted;
    }

    public void setGoods_total_discounted(double goods_total_discounted) {
        this.goods_total_discounted = goods_total_discounted;
    }

    public double getGoods_total() {
        return this.goods_total;
    }

    public void setGoods_total(double goods_total) {
        this.goods_total = goods_total;
    }

    public double getCoupon_discount() {
        return this.coupon_discount;
    }

    public void setCoupon_discount(double coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public String getCoupon_code() {
        return this.coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCoupon_title() {
        return this.coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public double getHongbao_use_amount() {
        return this.hongbao_use_amount;
    }

    public void setHongbao_use_amount(double hongbao_use_amount) {
        this.hongbao_use_amount = hongbao_use_amount;
    }

    public double getHongbao_remain_amount() {
        return this.hongbao_remain_amount;
    }

    public void setHongbao_remain_amount(double hongbao_remain_amount) {
        this.hongbao_remain_amount = hongbao_remain_amount;
    }

    public double getShipping_fee() {
        return this.shipping_fee;
    }

    public void setShipping_fee(double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public double getShipping_discount() {
        return this.shipping_discount;
    }

    public void setShipping_discount(double shipping_discount) {
        this.shipping_discount = shipping_discount;
    }

    public double getReduction_discount() {
        return this.reduction_discount;
    }

    public void setReduction_discount(double reduction_discount) {
        this.reduction_discount = reduction_discount;
    }

    public String getPromotion_title() {
        return this.promotion_title;
    }

    public void setPromotion_title(String promotion_title) {
        this.promotion_title = promotion_title;
    }

    public List<CouponInfo> getAvailableList() {
        return this.availableList;
    }

    public void setAvailableList(List<CouponInfo> availableList) {
        this.availableList = availableList;
    }

    public List<CouponInfo> getUnavailableList() {
        return this.unavailableList;
    }

    public void setUnavailableList(List<CouponInfo> unavailableList) {
        this.unavailableList = unavailableList;
    }
}
