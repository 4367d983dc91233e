/*
 * Serializable product record: id, picture, title, price and source text, plus a list of post
 * images. The underscored fields keep matching underscored accessors such as getGoods_title, while
 * goodId is camelCase.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumGoodInfo implements Serializable {

    private String goodId;// 商品id
    private String goods_pic_url;// 图片
    private String goods_title;// 标题
    /**
     * Held as a String, so the price keeps the format it arrived in; parse it before comparing or
     * summing.
     */
    private String goods_price;// 价格
    private String goods_from_info;//来源
    /**
     * Serializing this object also serializes every PostImageInfo in the list. Each element must
     * be serializable, or writing fails with NotSerializableException.
     */
    private ArrayList<PostImageInfo> imgList;
    public String getGoods_from_info() {
        return goods_from_info;
    }
    public void setGoods_from_info(String goods_from_info) {
        this.goods_from_info = goods_from_info;
    }
    public String getGoodId() {
        return goodId;
    }
    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }
    public String getGoods_title() {
        return goods_title;
    }
    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }
    public String getGoods_pic_url() {
        return goods_pic_url;
    }
    public void setGoods_pic_url(String goods_pic_url) {
        this.goods_pic_url = goods_pic_url;
    }
    public String getGoods_price() {
        return goods_price;
    }
    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }
    public ArrayList<PostImageInfo> getImgList() {
        return imgList;
    }
    public void setImgList(ArrayList<PostImageInfo> imgList) {
        this.imgList = imgList;
    }
}
