/*
 * Groups a product id with its current and original prices and its list of ProductAttrs choices.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductPriceAndAttrInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list starts empty, so a fresh object can be read without a null check. Only an explicit
     * setAttrsList(null) makes it null.
     */
    private ArrayList<ProductAttrs> attrsList = new ArrayList<ProductAttrs>();
    private double org_price;
    private double price;
    private String id;

    public ArrayList<ProductAttrs> getAttrsList() {
        return attrsList;
    }

    /**
     * Copies the argument: after setAttrsList(a) with two attributes, adding a third to a still
     * leaves this object with two. The getter returns the stored list itself, so changes made
     * through it do show here.
     */
    public void setAttrsList(List<ProductAttrs> attrsList) {
        this.attrsList = attrsList == null ? null : new ArrayList<ProductAttrs>(attrsList);
    }

    public double getOrg_price() {
        return org_price;
    }

    public void setOrg_price(double org_price) {
        this.org_price = org_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
