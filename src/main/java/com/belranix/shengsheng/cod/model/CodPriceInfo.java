/*
 * Holds the computed prices of an order. These are the original total, promotion total, discount
 * amount, goods and shipping reductions, shipping and payment fees, hongbao use and remain amounts
 * and the final order price, plus a payment id and promotion titles. Every accessor is a plain get
 * or set, so no amount is derived from another and consistency is up to the producer. Unlike the
 * checkout price classes it is not Serializable. All amounts default to 0.0 until set.
 */
package com.belranix.shengsheng.cod.model;

import java.util.ArrayList;

public class CodPriceInfo {
    private double discountAmount;
    private double goods_amount_reduce;
    private double hongbaoRemainAmount;
    private double hongbaoUseAmount;
    /**
     * orderPrice is not computed from the fee and reduction fields; setting a fee does not change
     * it.
     */
    private double orderPrice;
    private double orginTotalPrice;
    private String paymentId;
    private double payment_fee;
    /**
     * Null until set. The setter keeps the caller's list reference and the getter returns it, so
     * changes to that list elsewhere show up here.
     */
    private ArrayList<String> promotionTitle;
    private double promotionTotalprice;
    private double shippingFee;
    private double shipping_fee_reduce;

    public double getOrderPrice() {
        return this.orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getShipping_fee_reduce() {
        return this.shipping_fee_reduce;
    }

    public void setShipping_fee_reduce(double shipping_fee_reduce) {
        this.shipping_fee_reduce = shipping_fee_reduce;
    }

    public double getGoods_amount_reduce() {
        return this.goods_amount_reduce;
    }

    public void setGoods_amount_reduce(double goods_amount_reduce) {
        this.goods_amount_reduce = goods_amount_reduce;
    }

    public double getPayment_fee() {
        return this.payment_fee;
    }

    public void setPayment_fee(double payment_fee) {
        this.payment_fee = payment_fee;
    }

    public double getPromotionTotalprice() {
        return this.promotionTotalprice;
    }

    public void setPromotionTotalprice(double promotionTotalprice) {
        this.promotionTotalprice = promotionTotalprice;
    }

    public double getOrginTotalPrice() {
        return this.orginTotalPrice;
    }

    public void setOrginTotalPrice(double orginTotalPrice) {
        this.orginTotalPrice = orginTotalPrice;
    }

    public double getDiscountAmount() {
        return this.discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getShippingFee() {
        return this.shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public ArrayList<String> getPromotionTitle() {
        return this.promotionTitle;
    }

    public void setPromotionTitle(ArrayList<String> promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getPaymentId() {
        return this.paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public double getHongbaoRemainAmount() {
        return this.hongbaoRemainAmount;
    }

    public void setHongbaoRemainAmount(double hongbaoRemainAmount) {
        this.hongbaoRemainAmount = hongbaoRemainAmount;
    }

    public double getHongbaoUseAmount() {
        return this.hongbaoUseAmount;
    }

    public void setHongbaoUseAmount(double hongbaoUseAmount) {
        this.hongbaoUseAmount = hongbaoUseAmount;
    }
}
