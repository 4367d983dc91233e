/*
 * Serializable holder for one order's summary data, with getters and setters and no logic. Values
 * are kept exactly as set: statuses as ints or Strings, counts and times as Strings, and pictures
 * as a list of strings.
 */
package com.belranix.shengsheng.cod.model;

import com.belranix.shengsheng.constants.EnumContainer;

import java.io.Serializable;
import java.util.List;

public class CodOrderingInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * btnStatus is the only typed field: it holds one of EnumContainer.EnumBtnStatus's values or
     * null.
     */
    private EnumContainer.EnumBtnStatus btnStatus;
    private String order_sn;
    /**
     * The int fields read 0 when never set, while the String and list fields read null.
     */
    private int payment_id;
    /**
     * The setter stores and the getter returns the same list reference, with no copy made here.
     */
    private List<String> pic_list;
    private int real_status;
    /**
     * shipping_status is a String while the other status fields are ints, so it is compared as
     * text.
     */
    private String shipping_status;
    private String status_title;
    /**
     * create_time is kept as text; no parsing or formatting happens here.
     */
    private String create_time;
    /**
     * goods_number is a String as well, so it must be parsed before any arithmetic.
     */
    private String goods_number;
    private int order_status;
    private int pay_status;
    private String payment_name;

    public EnumContainer.EnumBtnStatus getBtnStatus() {
        return btnStatus;
    }

    public void setBtnStatus(EnumContainer.EnumBtnStatus btnStatus) {
        this.btnStatus = btnStatus;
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

    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public int getReal_status() {
        return real_status;
    }

    public void setReal_status(int real_status) {
        this.real_status = real_status;
    }

    public String getShipping_status() {
        return shipping_status;
    }

    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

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

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }
}
