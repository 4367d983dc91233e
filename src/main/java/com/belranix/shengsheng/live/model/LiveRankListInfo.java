/*
 * Wraps one fetch of a rank list: the item rows, the current user's weekly outlay and an integer
 * isOnRank flag. The list is null and the integers are 0 until they are set.
 */
package com.belranix.shengsheng.live.model;

import java.util.List;

public class LiveRankListInfo {

    private List<LiveRankItemInfo> list;

    private int myWeekOutlay;

    private int isOnRank;

    public List<LiveRankItemInfo> getList() {
        return list;
    }

    public void setList(List<LiveRankItemInfo> list) {
        this.list = list;
    }

    public int getMyWeekOutlay() {
        return myWeekOutlay;
    }

    public void setMyWeekOutlay(int myWeekOutlay) {
        this.myWeekOutlay = myWeekOutlay;
    }

    public int getIsOnRank() {
        return isOnRank;
    }

    public void setIsOnRank(int isOnRank) {
        this.isOnRank = isOnRank;
    }
}
