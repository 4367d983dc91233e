/*
 * Carries the outcome of placing an order: identifiers, totals, status texts, payment-submission
 * payloads and an optional WXSubmitDataInfo object, all exposed through plain getters and setters.
 * It implements Serializable, so it can pass through Java serialization, for example as an Android
 * Intent extra, with every field, including the nested object, written as part of the object
 * graph. No field is checked or computed, so unset ints read as 0 and unset references read as
 * null.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class OrderSuccInfo implements Serializable {

    /**
     * Fixed at 1; changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String order_sn;
    private int payment_id;
    private String order_total;
    private String create_time;
    private String status_title;
    private String order_status;
    private int pay_status;
    private String shipping_status;
    private String alipay_submit_data;
    private String submit_success_html;
    /**
     * Serializing an instance whose field here is non-null requires WXSubmitDataInfo to be
     * Serializable as well, otherwise writeObject throws NotSerializableException.
     */
    private WXSubmitDataInfo wxSubmitDataInfo;
    private String pay_success_html;
    /**
     * A String here, while OrdersDetailInfo keeps real_status as an int, so copying a value
     * between the two classes needs a conversion.
     */
    private String real_status;

    public String getPay_success_html() {
        return pay_success_html;
    }

    public void setPay_success_html(String pay_success_html) {
        this.pay_success_html = pay_success_html;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public String getReal_status() {
        return real_status;
    }

    public void setReal_status(String real_status) {
        this.real_status = real_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getAlipay_submit_data() {
        return alipay_submit_data;
    }

    public void setAlipay_submit_data(String alipay_submit_data) {
        this.alipay_submit_data = alipay_submit_data;
    }

    public String getSubmit_success_html() {
        return submit_success_html;
    }

    public void setSubmit_success_html(String submit_success_html) {
        this.submit_success_html = submit_success_html;
    }

    public WXSubmitDataInfo getWxSubmitDataInfo() {
        return wxSubmitDataInfo;
    }

    public void setWxSubmitDataInfo(WXSubmitDataInfo wxSubmitDataInfo) {
        this.wxSubmitDataInfo = wxSubmitDataInfo;
    }

}
