/*
 * Describes one prize from a shake draw together with the product it points to: goods and
 * attribute ids, prices, quantity, picture, title, content lines, validity text, link target,
 * activity markers and a tag. Almost everything is a string, including prices and quantity, so any
 * numeric use requires parsing and must handle null or non-numeric text. Only remain_lu_num and
 * type are ints, and they default to 0 when no value was given.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class ShakePrizeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * good_id is spelled without the s used in goods_attr_id, and the accessors follow each
     * field's own spelling.
     */
    private String good_id;
    private String goods_attr_id;
    /**
     * org_price and price are strings, while ProductPriceAndAttrInfo holds the same pair as
     * doubles, so moving values between them needs a parse and a format step.
     */
    private String org_price;
    private String pic_url;
    private String price;
    private String quantity;
    private String relaction;
    /**
     * The field and its accessors are spelled relaction_tilte, so the relaction_title in
     * MallPortalTitleInfo cannot be copied across by matching names.
     */
    private String relaction_tilte;
    /**
     * remain_lu_num is a plain int with no lower bound, so a negative value is stored as given.
     */
    private int remain_lu_num;
    private String subcontent;
    private String title;
    private int type;
    private String valid_time;
    private String activity_type;
    /**
     * attr_id and attr_type have setters but no getters, so they can be set but not read through
     * this class.
     */
    private String attr_id;
    private String attr_name;
    /**
     * These attribute fields mirror ProductAttrs, but attr_price here is a string while
     * ProductAttrs uses a double.
     */
    private String attr_price;
    private String attr_type;
    private String attr_value;
    private String is_activity;
    private String tag;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public String getOrg_price() {
        return org_price;
    }

    public void setOrg_price(String org_price) {
        this.org_price = org_price;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getRelaction_tilte() {
        return relaction_tilte;
    }

    public void setRelaction_tilte(String relaction_tilte) {
        this.relaction_tilte = relaction_tilte;
    }

    public int getRemain_lu_num() {
        return remain_lu_num;
    }

    public void setRemain_lu_num(int remain_lu_num) {
        this.remain_lu_num = remain_lu_num;
    }

    public String getSubcontent() {
        return subcontent;
    }

    public void setSubcontent(String subcontent) {
        this.subcontent = subcontent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public String getAttr_price() {
        return attr_price;
    }

    public void setAttr_price(String attr_price) {
        this.attr_price = attr_price;
    }

    public void setAttr_type(String attr_type) {
        this.attr_type = attr_type;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public void setAttr_value(String attr_value) {
        this.attr_value = attr_value;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(String is_activity) {
        this.is_activity = is_activity;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
