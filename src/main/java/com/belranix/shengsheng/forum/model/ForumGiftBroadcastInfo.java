/*
 * Holds a gift list with a gift count and a coin amount. Both amounts are Strings, so callers must
 * parse them before doing arithmetic and handle empty or non-numeric values.
 */
package com.belranix.shengsheng.forum.model;

import java.util.List;

public class ForumGiftBroadcastInfo {
    private List<ForumGiftInfo> giftList;
    private String giftCount;
    private String tqcoin;
    public List<ForumGiftInfo> getGiftList() {
        return giftList;
    }
    public void setGiftList(List<ForumGiftInfo> giftList) {
        this.giftList = giftList;
    }
    public String getGiftCount() {
        return giftCount;
    }
    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }
    public String getTqcoin() {
        return tqcoin;
    }
    public void setTqcoin(String tqcoin) {
        this.tqcoin = tqcoin;
    }
    
}
