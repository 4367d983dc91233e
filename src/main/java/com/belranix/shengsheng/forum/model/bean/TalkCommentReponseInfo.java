/*
 * Result of posting a comment: the new comment's uuid, an alert message, level and experience
 * text, an update tip and a nested privilege option.
 */
package com.belranix.shengsheng.forum.model.bean;

import com.google.gson.annotations.SerializedName;

public class TalkCommentReponseInfo {
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("alert_msg")
    public String alertMsg;
    @SerializedName("priv_option")
    public PrivOptionBean privOption;
    @SerializedName("level_info")
    public String levelInfo;
    @SerializedName("experience_info")
    public String experienceInfo;
    @SerializedName("update_tip")
    public String updateTip;

    /**
     * Maps the priv_option object; its single review-enable flag arrives as a string.
     */
    public static class PrivOptionBean {
        @SerializedName("talk_review_enable")
        public String talkReviewEnable;
    }
}
