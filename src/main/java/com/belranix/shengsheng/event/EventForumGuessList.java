/*
 * Bundles a list of ForumGuessInfo with a keyword, a tag and a page size, all given at
 * construction. The list reference is stored as passed, so later changes by the sender show
 * through getGuessList.
 */
package com.belranix.shengsheng.event;

import com.belranix.shengsheng.forum.model.ForumGuessInfo;

import java.util.ArrayList;

public class EventForumGuessList {
    private ArrayList<ForumGuessInfo> guessList;
    private String keyword;
    private String tag;

    /**
     * Not set by the constructor, so it reads 0 until setPageIndex is called.
     */
    private int pageIndex;
    private int pageSize;

    public EventForumGuessList(ArrayList<ForumGuessInfo> list, String keyword, int pageSize, String tag) {
        this.guessList = list;
        this.keyword = keyword;
        this.pageSize = pageSize;
        this.tag = tag;
    }

    public ArrayList<ForumGuessInfo> getGuessList() {
        return guessList;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getTag() {
        return tag;
    }

    public int getPageSize() {
        return pageSize;
    }
}
