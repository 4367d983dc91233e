/*
 * Holds a list of ForumReplyInfo together with an int remainReplyNum, with plain accessors. The
 * list is null and the count is 0 until set.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class FloorReplyListByPageInfo {
    private ArrayList<ForumReplyInfo> forumReplyInfoList;
    private int remainReplyNum;

    public int getRemainReplyNum() {
        return this.remainReplyNum;
    }

    public void setRemainReplyNum(int remainReplyNum) {
        this.remainReplyNum = remainReplyNum;
    }

    public ArrayList<ForumReplyInfo> getForumReplyInfoList() {
        return this.forumReplyInfoList;
    }

    public void setForumReplyInfoList(ArrayList<ForumReplyInfo> forumReplyInfoList) {
        this.forumReplyInfoList = forumReplyInfoList;
    }
}
