/*
 * Carries one page of home content to swap in: a page number with its favPostsList and voteList,
 * kept as given with no copying or checks.
 */
package com.belranix.shengsheng.forum.model;

import java.util.List;

public class ForumHomeChangeInfo {
    /**
     * Starts at 0 when never set.
     */
    private int page;
    private List<ForumListInfo> favPostsList;
    private List<ForumHomeRecommendVoteInfo> voteList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<ForumListInfo> getFavPostsList() {
        return favPostsList;
    }

    public void setFavPostsList(List<ForumListInfo> favPostsList) {
        this.favPostsList = favPostsList;
    }

    public List<ForumHomeRecommendVoteInfo> getVoteList() {
        return voteList;
    }

    public void setVoteList(List<ForumHomeRecommendVoteInfo> voteList) {
        this.voteList = voteList;
    }
}
