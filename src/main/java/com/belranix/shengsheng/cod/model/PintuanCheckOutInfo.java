/*
 * Holds the data for a group-buy checkout: participant number, goods id, attribute id, name,
 * picture and group price, the order total, tip strings, a describe URL, the chosen payment id,
 * the list of CodPaymentInfo options and a checkout result string. There is no logic or
 * validation; every accessor reads or writes one field.
 */
package com.belranix.shengsheng.cod.model;

import java.util.List;

public class PintuanCheckOutInfo {

    /**
     * Defaults to 0 when never set.
     */
    private int participant_number;
    private String goods_name;
    private String goods_id;
    private String goods_attr_id;
    private String goods_pic_url;
    private String goods_pintuan_price;
    /**
     * Held as a float while goods_pintuan_price is a String, so binary rounding applies: 0.1f is
     * stored as roughly 0.100000001, and sums of such values can drift in the last digits.
     */
    private float order_total;
    private String captain_promo_tips;
    private String pintuan_describe_url;
    /**
     * Defaults to 0 when never set, so 0 also stands for "no payment chosen yet" as far as this
     * class can tell.
     */
    private int payment_id;
    private String tips;

    /**
     * The list is kept and returned by reference, so callers that change it change this object's
     * list.
     */
    private List<CodPaymentInfo> paymentList;
    private String checkout_result;

    public String getPintuan_describe_url() {
        return pintuan_describe_url;
    }

    public void setPintuan_describe_url(String pintuan_describe_url) {
        this.pintuan_describe_url = pintuan_describe_url;
    }

    public void setCaptain_promo_tips(String captain_promo_tips) {
        this.captain_promo_tips = captain_promo_tips;
    }

    public String getCaptain_promo_tips() {
        return captain_promo_tips;
    }

    public String getCheckout_result() {
        return checkout_result;
    }

    public void setCheckout_result(String checkout_result) {
        this.checkout_result = checkout_result;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_pic_url() {
        return goods_pic_url;
    }

    public void setGoods_pic_url(String goods_pic_url) {
        this.goods_pic_url = goods_pic_url;
    }

    public String getGoods_pintuan_price() {
        return goods_pintuan_price;
    }

    public void setGoods_pintuan_price(String goods_pintuan_price) {
        this.goods_pintuan_price = goods_pintuan_price;
    }

    public float getOrder_total() {
        return order_total;
    }

    public void setOrder_total(float order_total) {
        this.order_total = order_total;
    }

    public int getParticipant_number() {
        return participant_number;
    }

    public void setParticipant_number(int participant_number) {
        this.participant_number = participant_number;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public List<CodPaymentInfo> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<CodPaymentInfo> paymentList) {
        this.paymentList = paymentList;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
