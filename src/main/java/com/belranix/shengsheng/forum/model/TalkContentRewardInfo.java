/*
 * Sums up the rewards on one topic: the coin total as an int, the number of rewarders as a String,
 * and the list of individual reward entries. Each is stored by reference without checks.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

/**
 * 打赏单个话题详情Model
 */
public class TalkContentRewardInfo {
    private int taquCoin;//打赏声币
    /**
     * Nothing ties this count to the size of rewardList.
     */
    private String rewardPeopleCount;//打赏人数
    private ArrayList<TalkRewardInfo> rewardList;

    public ArrayList<TalkRewardInfo> getRewardList() {
        return rewardList;
    }

    public void setRewardList(ArrayList<TalkRewardInfo> rewardList) {
        this.rewardList = rewardList;
    }

    public String getRewardPeopleCount() {
        return rewardPeopleCount;
    }

    public void setRewardPeopleCount(String rewardPeopleCount) {
        this.rewardPeopleCount = rewardPeopleCount;
    }

    public int getTaquCoin() {
        return taquCoin;
    }

    public void setTaquCoin(int taquCoin) {
        this.taquCoin = taquCoin;
    }

}
