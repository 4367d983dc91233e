/*
 * Collects what is sent when an order is placed: coupon codes, use flags, memo, payment id, the
 * cart rows and the delivery address. Every field carries Gson's @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation writes all of them, while inside each nested CodShopcarInfo
 * only that class's own exposed fields are written. Most fields have only setters, so the object
 * is filled and then serialized rather than read back.
 */
package com.belranix.shengsheng.cod.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class CodPostOrdersInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    private String coupon_code;
    @Expose
    private String free_shipping_coupon_code;
    @Expose
    private ArrayList<CodShopcarInfo> goods_attr_list;
    /**
     * The two is_use flags are strings, not booleans, so Gson writes them as JSON strings.
     */
    @Expose
    private String is_use_hongbao;
    @Expose
    private String is_use_touch_card;
    @Expose
    private String memo;
    @Expose
    private String payment_id;

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setFree_shipping_coupon_code(String free_shipping_coupon_code) {
        this.free_shipping_coupon_code = free_shipping_coupon_code;
    }

    public void setGoods_attr_list(ArrayList<CodShopcarInfo> goods_attr_list) {
        this.goods_attr_list = goods_attr_list;
    }

    public void setIs_use_hongbao(String is_use_hongbao) {
        this.is_use_hongbao = is_use_hongbao;
    }

    public void setIs_use_touch_card(String is_use_touch_card) {
        this.is_use_touch_card = is_use_touch_card;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    /**
     * The address fields sit at the same level as the order fields, so Gson writes them next to
     * those fields rather than as a nested object.
     */
    @Expose
    private String address;
    @Expose
    private String consignee;
    @Expose
    private String mobile;
    @Expose
    private String area_id;
    @Expose
    private String province_id;
    @Expose
    private String city_id;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
