/*
 * Bundles a ForumReviewInfo with a ForumAccountLevelUpInfo as two independent references, null
 * until set.
 */
package com.belranix.shengsheng.forum.model;

public class ForumReviewSuccessInfo {
    private ForumReviewInfo forumReviewInfo;

    public ForumReviewInfo getForumReviewInfo() {
        return forumReviewInfo;
    }

    public void setForumReviewInfo(ForumReviewInfo forumReviewInfo) {
        this.forumReviewInfo = forumReviewInfo;
    }

    /**
     * Declared between accessors; as an instance field it behaves exactly as if it were at the
     * top.
     */
    private ForumAccountLevelUpInfo accountLevelUpInfo;

    public ForumAccountLevelUpInfo getAccountLevelUpInfo() {
        return accountLevelUpInfo;
    }

    public void setAccountLevelUpInfo(ForumAccountLevelUpInfo accountLevelUpInfo) {
        this.accountLevelUpInfo = accountLevelUpInfo;
    }
}
