/*
 * Carries the result of a card checkout check as plain fields with getters and setters and no
 * logic. It holds money amounts, a payment id with a list of CodPaymentInfo options, an int
 * mobile-check flag, and display text such as title, tips and a describe URL.
 */
package com.belranix.shengsheng.cod.model;

import java.util.List;

public class TouchCardCheckInfo {
    private String describe_url;
    /**
     * card_id is an int here, while TouchCardSubmitInfo keeps it as a String, so moving the id
     * between the two needs a conversion.
     */
    private int card_id;
    private String checkout_result;
    /**
     * final_money, gift_money and order_amount are Strings, so any arithmetic on them needs
     * parsing first and must handle null or non-numeric values.
     */
    private String final_money;
    private String gift_money;
    private int is_check_mobile;
    private String order_amount;
    private int payment_id;
    /**
     * paymentList is package-private, unlike the other fields, so code in the same package can
     * read or replace it without going through the accessors.
     */
    List<CodPaymentInfo> paymentList;
    private String tips;
    private String title;

    public String getDescribe_url() {
        return describe_url;
    }

    public void setDescribe_url(String describe_url) {
        this.describe_url = describe_url;
    }

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getCheckout_result() {
        return checkout_result;
    }

    public void setCheckout_result(String checkout_result) {
        this.checkout_result = checkout_result;
    }

    public String getFinal_money() {
        return final_money;
    }

    public void setFinal_money(String final_money) {
        this.final_money = final_money;
    }

    public String getGift_money() {
        return gift_money;
    }

    public void setGift_money(String gift_money) {
        this.gift_money = gift_money;
    }

    public int getIs_check_mobile() {
        return is_check_mobile;
    }

    public void setIs_check_mobile(int is_check_mobile) {
        this.is_check_mobile = is_check_mobile;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
