/*
 * Holds the data for submitting a card payment: card and order identifiers, a payment id, and a
 * payload that is either an Alipay string or a WXSubmitDataInfo object.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class TouchCardSubmitInfo implements Serializable {
    private String card_id;
    private String order_sn;
    private int payment_id;
    private String alipay_submit_data;
    /**
     * Because the class is Serializable, serializing an instance with this field set works only if
     * WXSubmitDataInfo is Serializable too; otherwise a NotSerializableException is thrown.
     */
    private WXSubmitDataInfo wxSubmitDataInfo;


    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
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
