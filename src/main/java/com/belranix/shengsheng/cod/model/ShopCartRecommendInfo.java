/*
 * Describes one product recommended in the shopping cart: id, title, intro, picture, current and
 * original price strings, int sale and status flags, and its ProductAttrs list.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopCartRecommendInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list starts null, and setAttrsList keeps the passed list itself rather than a copy,
     * unlike ProductPriceAndAttrInfo, so later changes to that list show here.
     */
    private ArrayList<ProductAttrs> attrsList;
    private String id;
    /**
     * is_on_sale and status are ints that default to 0, so an unset flag reads the same as a
     * received 0.
     */
    private int is_on_sale;
    private String pic_url;
    private String price;
    private int status;
    private String title;
    private String intro;
    private String org_price;

    public ArrayList<ProductAttrs> getAttrsList() {
        return attrsList;
    }

    public void setAttrsList(ArrayList<ProductAttrs> attrsList) {
        this.attrsList = attrsList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(int is_on_sale) {
        this.is_on_sale = is_on_sale;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getOrg_price() {
        return org_price;
    }

    public void setOrg_price(String org_price) {
        this.org_price = org_price;
    }

    /**
     * volume is declared after the methods and has only a setter, so it can be written but not
     * read through this class.
     */
    private String volume;

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
