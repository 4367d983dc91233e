/*
 * Pairs a ForumReviewInfo with a PostImageInfo as two separately set references, both null until
 * set and not linked to each other by anything here.
 */
package com.belranix.shengsheng.forum.model;

public class ForumPostDetailsInfo {
    private ForumReviewInfo forumReviewInfo;
    private PostImageInfo forumGridImageInfo;

    public ForumReviewInfo getForumReviewInfo() {
        return forumReviewInfo;
    }

    public void setForumReviewInfo(ForumReviewInfo forumReviewInfo) {
        this.forumReviewInfo = forumReviewInfo;
    }

    public PostImageInfo getForumGridImageInfo() {
        return forumGridImageInfo;
    }

    public void setForumGridImageInfo(PostImageInfo forumGridImageInfo) {
        this.forumGridImageInfo = forumGridImageInfo;
    }
}
