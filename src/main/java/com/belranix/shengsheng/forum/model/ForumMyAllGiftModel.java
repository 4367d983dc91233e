/*
 * Pairs a gift count, kept as a String, with a list of ForumMyAllGiftInfo items, and can be
 * written with standard Java serialization.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumMyAllGiftModel implements Serializable {
    private String giftCount;
    /**
     * Starts as an empty list, so getGiftInfoList returns a usable list until setGiftInfoList
     * replaces it, possibly with null.
     */
    private ArrayList<ForumMyAllGiftInfo> giftInfoList= new ArrayList<ForumMyAllGiftInfo>();

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public ArrayList<ForumMyAllGiftInfo> getGiftInfoList() {
        return giftInfoList;
    }

    public void setGiftInfoList(ArrayList<ForumMyAllGiftInfo> giftInfoList) {
        this.giftInfoList = giftInfoList;
    }
}
