/*
 * Describes one selectable product attribute: its name and value, the ids that identify it, an
 * attribute price and a final price.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class ProductAttrs implements Serializable {
    private static final long serialVersionUID = 1L;

    private String attr_name;
    /**
     * Both prices are doubles that default to 0.0, so an unset price cannot be told apart from a
     * real 0.0. ShakePrizeInfo keeps its attr_price as a string instead, so moving a value across
     * needs a parse.
     */
    private double attr_price;
    private String attr_value;
    private double final_price;
    private String goods_attr_id;
    private String attr_id;

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public double getAttr_price() {
        return attr_price;
    }

    public void setAttr_price(double attr_price) {
        this.attr_price = attr_price;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public void setAttr_value(String attr_value) {
        this.attr_value = attr_value;
    }

    public double getFinal_price() {
        return final_price;
    }

    public void setFinal_price(double final_price) {
        this.final_price = final_price;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public void setAttr_id(String attr_id) {
        this.attr_id = attr_id;
    }
}
