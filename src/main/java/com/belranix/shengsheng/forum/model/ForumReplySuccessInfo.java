/*
 * Bundles a ForumReplyInfo with a ForumAccountLevelUpInfo as two independent references, either of
 * which may stay null when it is never set.
 */
package com.belranix.shengsheng.forum.model;

public class ForumReplySuccessInfo {
    private ForumReplyInfo forumReplyInfo;
    private ForumAccountLevelUpInfo accountLevelUpInfo;

    public ForumReplyInfo getForumReplyInfo() {
        return forumReplyInfo;
    }

    public void setForumReplyInfo(ForumReplyInfo forumReplyInfo) {
        this.forumReplyInfo = forumReplyInfo;
    }

    public ForumAccountLevelUpInfo getAccountLevelUpInfo() {
        return accountLevelUpInfo;
    }

    public void setAccountLevelUpInfo(ForumAccountLevelUpInfo accountLevelUpInfo) {
        this.accountLevelUpInfo = accountLevelUpInfo;
    }
}
