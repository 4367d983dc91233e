/*
 * Pairs a count kept as a String with a list of ForumListInfo. The list accessors are named
 * getmForumList and setmForumList, and both fields are null until set.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumAccountPostInfo {
    private String count;
    private ArrayList<ForumListInfo> mForumList;

    public String getCount() {
        return this.count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<ForumListInfo> getmForumList() {
        return this.mForumList;
    }

    public void setmForumList(ArrayList<ForumListInfo> mForumList) {
        this.mForumList = mForumList;
    }
}
