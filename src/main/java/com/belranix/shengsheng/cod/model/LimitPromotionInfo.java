/*
 * Carries one limited-time promotion entry for a goods item: its id, image, title, an original and
 * a sale price, a discount, and two int flags. Prices and discount are strings, while is_going and
 * status are ints that default to 0 until set.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class LimitPromotionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String discount;
    private String goods_id;
    private String image;
    /**
     * is_going and sale_price have only getters here, so within this class they keep whatever
     * value the object was filled with, which is null or 0 by default.
     */
    private int is_going;
    private String price;
    private String sale_price;
    private int status;
    private String title;

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_going() {
        return is_going;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSale_price() {
        return sale_price;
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
}
