/*
 * Groups a list of PostModuleInfos review entries with two counts held as text, reviewRemainCount
 * and reviews_count. The list may be null and is shared by reference, and callers must parse the
 * counts themselves.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumPostInfo {
    private String reviewRemainCount;
    private ArrayList<PostModuleInfos> forumReviewList;
    private String reviews_count;

    public String getReviews_count() {
        return reviews_count;
    }

    public void setReviews_count(String reviews_count) {
        this.reviews_count = reviews_count;
    }

    public String getReviewRemainCount() {
        return reviewRemainCount;
    }

    public void setReviewRemainCount(String reviewRemainCount) {
        this.reviewRemainCount = reviewRemainCount;
    }

    public ArrayList<PostModuleInfos> getForumReviewList() {
        return forumReviewList;
    }

    public void setForumReviewList(ArrayList<PostModuleInfos> forumReviewList) {
        this.forumReviewList = forumReviewList;
    }
}
