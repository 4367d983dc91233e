/*
 * Serializable holder for the result of submitting a group-buy order: order number, payment id,
 * event and team ids as Strings, a String of submit data and a WXSubmitDataInfo object. It only
 * stores and returns these values.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization computes one from the class shape, so
 * changing fields changes that id and makes older serialized forms fail to read.
 */
public class PintuanSubmitSucInfo implements Serializable {
    private String order_sn;
    private int payment_id;
    private String alipay_submit_data;
    private String event_id;
    private String team_id;
    /**
     * Java serialization writes this object along with the rest, so a non-null value must itself
     * be Serializable, or writeObject throws NotSerializableException.
     */
    private WXSubmitDataInfo wxSubmitDataInfo;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getTeam_id() {
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public String getAlipay_submit_data() {
        return alipay_submit_data;
    }

    public void setAlipay_submit_data(String alipay_submit_data) {
        this.alipay_submit_data = alipay_submit_data;
    }

    public WXSubmitDataInfo getWxSubmitDataInfo() {
        return wxSubmitDataInfo;
    }

    public void setWxSubmitDataInfo(WXSubmitDataInfo wxSubmitDataInfo) {
        this.wxSubmitDataInfo = wxSubmitDataInfo;
    }
}
