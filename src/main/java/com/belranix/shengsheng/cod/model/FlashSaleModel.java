/*
 * Extends ResponseModel to carry a flash-sale response. It holds the rounds keyed by id, the goods
 * list, and the id and position of a first-start round. Insertion order of roundMap is kept, so
 * iterating it gives rounds in the order they were put.
 */
package com.belranix.shengsheng.cod.model;

import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FlashSaleModel extends ResponseModel {

    /**
     * Keys are Long. A get with an int or Integer argument never matches, because the boxed type
     * differs: get(5) looks up Integer 5, which does not equal Long 5L, and returns null.
     */
    private LinkedHashMap<Long,FlashRoundInfo> roundMap;
    private ArrayList<FlashGoodsInfo> goodsList;
    /**
     * firstStartAid is a long like FlashRoundInfo.aId, so it can be used directly as a roundMap
     * key.
     */
    private long firstStartAid;
    private int firstStartPos;

    public LinkedHashMap<Long, FlashRoundInfo> getRoundMap() {
        return roundMap;
    }

    public void setRoundMap(LinkedHashMap<Long, FlashRoundInfo> roundMap) {
        this.roundMap = roundMap;
    }

    public ArrayList<FlashGoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<FlashGoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }

    public long getFirstStartAid() {
        return firstStartAid;
    }

    public void setFirstStartAid(long firstStartAid) {
        this.firstStartAid = firstStartAid;
    }

    public int getFirstStartPos() {
        return firstStartPos;
    }

    public void setFirstStartPos(int firstStartPos) {
        this.firstStartPos = firstStartPos;
    }
}
