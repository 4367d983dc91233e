package com.belranix.shengsheng.cod.model;

import java.util.List;
import java.util.ArrayList;

public class CodPostOrdersInfo {
    private String coupon_code;
    private String free_shipping_coupon_code;
    private ArrayList<CodShopcarInfo> goods_attr_list;
    private String is_use_hongbao;
    private String is_use_touch_card;
    private String memo;
    private String payment_id;

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getFree_shipping_coupon_code() {
        return free_shipping_coupon_code;
    }

    public void setFree_shipping_coupon_code(String free_shipping_coupon_code) {
        this.free_shipping_coupon_code = free_shipping_coupon_code;
    }

    public ArrayList<CodShopcarInfo> getGoods_attr_list() {
        return goods_attr_list;
    }

    public void setGoods_attr_list(ArrayList<CodShopcarInfo> goods_attr_list) {
        this.goods_attr_list = goods_attr_list;
    }

    public String getIs_use_hongbao() {
        return is_use_hongbao;
    }

    public void setIs_use_hongbao(String is_use_hongbao) {
        this.is_use_hongbao = is_use_hongbao;
    }

    public String getIs_use_touch_card() {
        return is_use_touch_card;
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
}
