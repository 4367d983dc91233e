/*
 * Pairs a ForumPostGuessRankInfo with a ForumPostContentInfo, both fixed at construction and
 * returned by reference through the getters. Either may be null, since nothing here checks them.
 */
package com.belranix.shengsheng.event;

import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.forum.model.ForumPostGuessRankInfo;

public class EventForumPostGuess {
    private ForumPostGuessRankInfo rankInfo;
    private ForumPostContentInfo contentInfo;
    public EventForumPostGuess(ForumPostGuessRankInfo rankInfo, ForumPostContentInfo forumPostContentInfo){
        this.rankInfo = rankInfo;
        this.contentInfo = forumPostContentInfo;
    }

    public ForumPostContentInfo getContentInfo() {
        return contentInfo;
    }

    public ForumPostGuessRankInfo getRankInfo() {
        return rankInfo;
    }
}
