/*
 * Holds a user's gift box: a gift count and the list of gift entries, each set on its own.
 * presentCount is stored separately and is never derived from presentList's size.
 */
package com.belranix.shengsheng.forum.model;

import java.util.List;

/**
 * <code>ForumUserGiftInfo</code>
 * <p/>
 * 论坛用户个人中心礼品盒子
 */
public class ForumUserGiftInfo {
    private int presentCount;
    private List<ForumGiftInfo> presentList;

    public int getPresentCount() {
        return presentCount;
    }

    public void setPresentCount(int presentCount) {
        this.presentCount = presentCount;
    }

    public List<ForumGiftInfo> getPresentList() {
        return presentList;
    }

    public void setPresentList(List<ForumGiftInfo> presentList) {
        this.presentList = presentList;
    }
}
