/*
 * Holds one product tile for the bottom of a mall home listing: goods id, product name, current
 * and original price, picture URL with width and height, a position, a type code and a relaction
 * string.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class MallHomeBottomInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * goods_id is an int, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int goods_id;
    private double height;
    /**
     * Both prices are strings, so any formatting or currency text is kept as supplied and no
     * arithmetic is done here.
     */
    private String org_price;
    private String pic_url;
    /**
     * pos and type are ints that default to 0, and nothing in this class checks their range.
     */
    private int pos;
    private String price;
    private String product_name;
    private String relaction;
    private int type;
    private double width;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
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

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
