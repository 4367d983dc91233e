/*
 * Holds a list of ForumReplyInfo together with two ints, prevRemainCount and nextRemainCount, with
 * plain accessors. The list is null and both counts are 0 until set.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class FloorReplyListByPosInfo {
    private ArrayList<ForumReplyInfo> forumReplyInfoList;
    /**
     * The two counts are independent fields; nothing here ties them to the list's size.
     */
    private int nextRemainCount;
    private int prevRemainCount;

    public int getPrevRemainCount() {
        return this.prevRemainCount;
    }

    public void setPrevRemainCount(int prevRemainCount) {
        this.prevRemainCount = prevRemainCount;
    }

    public int getNextRemainCount() {
        return this.nextRemainCount;
    }

    public void setNextRemainCount(int nextRemainCount) {
        this.nextRemainCount = nextRemainCount;
    }

    public ArrayList<ForumReplyInfo> getForumReplyInfoList() {
        return this.forumReplyInfoList;
    }

    public void setForumReplyInfoList(ArrayList<ForumReplyInfo> forumReplyInfoList) {
        this.forumReplyInfoList = forumReplyInfoList;
    }
}
