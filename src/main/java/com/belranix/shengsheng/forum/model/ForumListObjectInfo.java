/*
 * Groups what one forum list response holds: a category description, a list of top rows and a list
 * of regular rows, both of ForumListInfo. The fields start null, and the getters return the stored
 * lists themselves, so a caller must set them before reading or adding.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumListObjectInfo {
    private ForumCategoryInfo categoryInfo;
    private ArrayList<ForumListInfo> forumTopList;
    private ArrayList<ForumListInfo> forumList;

    public ForumCategoryInfo getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(ForumCategoryInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public ArrayList<ForumListInfo> getForumTopList() {
        return forumTopList;
    }

    public void setForumTopList(ArrayList<ForumListInfo> forumTopList) {
        this.forumTopList = forumTopList;
    }

    public ArrayList<ForumListInfo> getForumList() {
        return forumList;
    }

    public void setForumList(ArrayList<ForumListInfo> forumList) {
        this.forumList = forumList;
    }
}
