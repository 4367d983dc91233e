/*
 * Holds a coin amount as text and a list of recommendations. Both are null until set, and the
 * getter returns the stored list itself, not a copy.
 */
package com.belranix.shengsheng.mine.model;

import java.util.ArrayList;

public class TQCoinDetailsInfo {

    private String coin;
    private ArrayList<TQCoinRecommendInfo> recommendList;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public ArrayList<TQCoinRecommendInfo> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<TQCoinRecommendInfo> recommendList) {
        this.recommendList = recommendList;
    }
}
