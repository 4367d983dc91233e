/*
 * Wraps a ForumRewardInfo list with a count held as text. It declares no serialVersionUID, so the
 * JVM derives one from the class shape, and member changes alter it.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumRewardListInfo implements Serializable {
    private String count;
    private ArrayList<ForumRewardInfo> rewardList;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<ForumRewardInfo> getRewardList() {
        return rewardList;
    }

    public void setRewardList(ArrayList<ForumRewardInfo> rewardList) {
        this.rewardList = rewardList;
    }
}
