/*
 * Wraps one row of the cart recyclerview: an item type plus up to two ShopCartRecommendInfo
 * entries, one for each side.
 */
package com.belranix.shengsheng.cod.model;

public class ShopCartRecommendModel {
    private int itemType;//购物车recyclerview的商品的item类型。
    ShopCartRecommendInfo infoLeft;
    ShopCartRecommendInfo infoRight;

    /**
     * Only the type is set here, and infoLeft and infoRight stay null until their setters run, so
     * a row can hold one side or none.
     */
    public ShopCartRecommendModel(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ShopCartRecommendInfo getInfoLeft() {
        return infoLeft;
    }

    public void setInfoLeft(ShopCartRecommendInfo infoLeft) {
        this.infoLeft = infoLeft;
    }

    public ShopCartRecommendInfo getInfoRight() {
        return infoRight;
    }

    public void setInfoRight(ShopCartRecommendInfo infoRight) {
        this.infoRight = infoRight;
    }

    @Override
    public String toString() {
        return "ShopCartRecommendModel{" +
                "infoLeft=" + infoLeft +
                ", infoRight=" + infoRight +
                '}';
    }
}
