package com.belranix.shengsheng.cod.model;

import java.util.List;

public class ProductPriceAndAttrInfo {
    private List<ProductAttrs> attrsList;
    private double org_price;
    private double price;
    private String id;

    public List<ProductAttrs> getAttrsList() {
        return attrsList;
    }

    public void setAttrsList(List<ProductAttrs> attrsList) {
        this.attrsList = attrsList;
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
