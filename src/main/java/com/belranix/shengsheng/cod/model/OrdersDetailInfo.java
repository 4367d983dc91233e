/*
 * Holds the full detail of one order: consignee and address data, money amounts, status codes, the
 * ordered goods, a CodGiftInfo, lists of OrderBtnInfo and OrderPromotionInfo entries and a tips
 * text. Every member is a plain field with a getter and setter, and no method computes, copies or
 * checks anything. List getters return the stored reference itself, so a caller that adds to or
 * clears a returned list changes this object's contents. The class implements neither Serializable
 * nor Parcelable.
 */
package com.belranix.shengsheng.cod.model;

import java.util.ArrayList;
import java.util.List;

public class OrdersDetailInfo {

    private String order_sn;
    /**
     * An int here, unlike the String real_status in OrderSuccInfo; an unset value reads as 0,
     * which callers cannot tell apart from a real code of 0.
     */
    private int real_status;
    private int pay_status;
    private int payment_id;
    private String baseaddr;
    private String address;
    private String consignee;
    private String mobile;
    /**
     * Money is held as a binary double, so sums can drift, e.g. 0.1 + 0.2 yields
     * 0.30000000000000004; round or format before display or comparison. An unset value reads as
     * 0.0.
     */
    private double order_total;
    private String status_title;
    /**
     * The goods count is text while the amounts beside it are doubles, so it must be parsed before
     * any arithmetic.
     */
    private String goods_number;
    private double hongbao_use_amount;
    private String memo;
    private String create_time;
    private String payment_name;
    /**
     * Stored as an int flag with no range check, so any int value given to the setter is kept.
     */
    private int is_goods_reviewable;
    /**
     * Declared as the concrete ArrayList, so the setter accepts only an ArrayList and not any
     * other List, such as the one returned by Arrays.asList or Collections.unmodifiableList.
     */
    private ArrayList<CodOrdersGoodInfo> goodsList;
    private CodGiftInfo codGiftInfo;
    private List<OrderBtnInfo> bntList;
    /**
     * promotion_list and checkout_area_list hold the same element type but are separate lists;
     * setting one never affects the other unless the same list object is passed to both setters.
     */
    private List<OrderPromotionInfo> promotion_list;
    private List<OrderPromotionInfo> checkout_area_list;
    private String tips_area;

    public List<OrderBtnInfo> getBntList() {
        return bntList;
    }

    public void setBntList(List<OrderBtnInfo> bntList) {
        this.bntList = bntList;
    }

    public CodGiftInfo getCodGiftInfo() {
        return codGiftInfo;
    }

    public void setCodGiftInfo(CodGiftInfo codGiftInfo) {
        this.codGiftInfo = codGiftInfo;
    }

    public List<OrderPromotionInfo> getPromotion_list() {
        return promotion_list;
    }

    public void setPromotion_list(List<OrderPromotionInfo> promotion_list) {
        this.promotion_list = promotion_list;
    }

    public List<OrderPromotionInfo> getCheckout_area_list() {
        return checkout_area_list;
    }

    public void setCheckout_area_list(List<OrderPromotionInfo> checkout_area_list) {
        this.checkout_area_list = checkout_area_list;
    }

    public String getTips_area() {
        return tips_area;
    }

    public void setTips_area(String tips_area) {
        this.tips_area = tips_area;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getReal_status() {
        return real_status;
    }

    public void setReal_status(int real_status) {
        this.real_status = real_status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getBaseaddr() {
        return baseaddr;
    }

    public void setBaseaddr(String baseaddr) {
        this.baseaddr = baseaddr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public double getOrder_total() {
        return order_total;
    }

    public void setOrder_total(double order_total) {
        this.order_total = order_total;
    }

    public double getHongbao_use_amount() {
        return hongbao_use_amount;
    }

    public void setHongbao_use_amount(double hongbao_use_amount) {
        this.hongbao_use_amount = hongbao_use_amount;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_goods_reviewable() {
        return is_goods_reviewable;
    }

    public void setIs_goods_reviewable(int is_goods_reviewable) {
        this.is_goods_reviewable = is_goods_reviewable;
    }

    public ArrayList<CodOrdersGoodInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<CodOrdersGoodInfo> goodsList) {
        this.goodsList = goodsList;
    }

}
