/*
 * Holds one shopping-cart snapshot as plain mutable state: cart rows split into in-stock and
 * sold-out lists plus the full list, a separate ProductInfo list, notice bar entries by key, a
 * promotion prompt, two counts and a String-to-Integer map. There is no logic here. Callers fill
 * it through setters and read it back through getters. Every getter hands out the stored
 * collection itself, so changes a reader makes show up in the model.
 */
package com.belranix.shengsheng.cod.model;

import com.belranix.shengsheng.pub.model.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购物车相关的
 */
public class ShopCartModel {
    private ArrayList<CodShopcarInfo> alllist;
    private ArrayList<CodShopcarInfo> sellinglist;//在售商品list
    private ArrayList<CodShopcarInfo> sellOutlist;//已售罄商品list
    private HashMap<String,NoticeBarInfo> noticebarMap;//售罄消息的文字和下次到货的提醒语
    private ArrayList<ProductInfo> shopCarList;//购物车商品list
    private String promotionPrompt;//满足满减的提示语
    /**
     * This count is stored on its own, and nothing here keeps it equal to sellinglist.size(), so
     * whoever fills the model must set both.
     */
    private int sellingAllCount;//在售的商品的数量
    /**
     * This count is not derived from sellOutlist either, so the count and the list can disagree if
     * only one of them is set.
     */
    private int sellingOutCount;//已售罄商品的数量
    private HashMap<String, Integer> selectMap;

    public int getSellingOutCount() {
        return sellingOutCount;
    }

    public void setSellingOutCount(int sellingOutCount) {
        this.sellingOutCount = sellingOutCount;
    }

    public HashMap<String, Integer> getSelectMap() {
        return selectMap;
    }

    public void setSelectMap(HashMap<String, Integer> selectMap) {
        this.selectMap = selectMap;
    }

    public int getSellingAllCount() {
        return sellingAllCount;
    }

    public void setSellingAllCount(int sellingAllCount) {
        this.sellingAllCount = sellingAllCount;
    }

    public String getPromotionPrompt() {
        return promotionPrompt;
    }

    public ArrayList<ProductInfo> getShopCarList() {
        return shopCarList;
    }

    public void setShopCarList(ArrayList<ProductInfo> shopCarList) {
        this.shopCarList = shopCarList;
    }

    public void setPromotionPrompt(String promotionPrompt) {
        this.promotionPrompt = promotionPrompt;
    }

    public ArrayList<CodShopcarInfo> getAlllist() {
        return alllist;
    }

    public void setAlllist(ArrayList<CodShopcarInfo> alllist) {
        this.alllist = alllist;
    }

    public ArrayList<CodShopcarInfo> getSellinglist() {
        return sellinglist;
    }

    public void setSellinglist(ArrayList<CodShopcarInfo> sellinglist) {
        this.sellinglist = sellinglist;
    }

    public ArrayList<CodShopcarInfo> getSellOutlist() {
        return sellOutlist;
    }

    public void setSellOutlist(ArrayList<CodShopcarInfo> sellOutlist) {
        this.sellOutlist = sellOutlist;
    }

    public HashMap<String, NoticeBarInfo> getNoticebarMap() {
        return noticebarMap;
    }

    public void setNoticebarMap(HashMap<String, NoticeBarInfo> noticebarMap) {
        this.noticebarMap = noticebarMap;
    }
}
