/*
 * Holds the summary of one order for display: its number, creation time, total, goods count,
 * payment, picture and several status values. Every field is a plain string set and read through
 * accessors, with no parsing, checks or derived values, so whoever fills the object decides what
 * each value holds.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CodOrdersInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The time is stored as received text; no date parsing or formatting happens in this class.
     */
    private String create_time;
    private String goods_number;
    private String order_sn;
    /**
     * The total and the goods count are also text, so comparing or adding them needs a parse
     * first.
     */
    private String order_total;
    private String payment_name;
    private String pic_url;
    /**
     * real_status, status_title and the separate order, pay and shipping status fields sit side by
     * side. Nothing here derives one from another, so code that fills the object must keep them
     * consistent.
     */
    private String real_status;
    private String status_title;
    private String order_status;
    private String pay_status;
    /**
     * payment_id is a string here, as in CodPaymentInfo and CodPostOrdersInfo, so ids from those
     * classes compare with equals.
     */
    private String payment_id;
    private String shipping_status;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getReal_status() {
        return real_status;
    }

    public void setReal_status(String real_status) {
        this.real_status = real_status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }
}
