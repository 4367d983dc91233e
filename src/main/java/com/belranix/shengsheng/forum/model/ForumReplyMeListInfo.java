/*
 * Adds five fields to the serialized form of ForumReviewMeListInfo, each written through its own
 * setter; the two boolean flags read false until set.
 */
package com.belranix.shengsheng.forum.model;

/**
 * A reply to me in the message list: the comment fields of ForumReviewMeListInfo plus the
 * replier's level, medal and roles.
 */
public class ForumReplyMeListInfo extends ForumReviewMeListInfo {
    private static final long serialVersionUID = 1L;
    private String accountLevel;
    /**
     * accountMedal and medalName are separate strings; setting one leaves the other unchanged.
     */
    private String accountMedal;
    private String medalName;
    private boolean poster;
    private boolean specialUser;

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    public void setAccountMedal(String accountMedal) {
        this.accountMedal = accountMedal;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public void setPoster(boolean poster) {
        this.poster = poster;
    }

    public void setSpecialUser(boolean specialUser) {
        this.specialUser = specialUser;
    }
}
