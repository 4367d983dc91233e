/*
 * Gson fills each annotated field from the JSON key named in its SerializedName, so one comment
 * under a talk post arrives with author, reply-target, content and status data. Nearly every
 * value, flags and scores included, is kept as a string, so callers compare text rather than
 * numbers.
 */
package com.belranix.shengsheng.forum.model.bean;

import com.google.gson.annotations.SerializedName;

public class TalkCommentInfo {
    @SerializedName("account_uuid")
    public String accountUuid;
    @SerializedName("at_account_uuid")
    public String atAccountUuid;
    @SerializedName("at_nickname")
    public String atnickName;
    @SerializedName("account_actor")
    public String accountActor;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("content")
    public String content;
    @SerializedName("create_time")
    public String createTime;
    @SerializedName("custom_scores")
    public String customScores;
    @SerializedName("is_anonymity")
    public String isAnonymity;
    @SerializedName("is_poster")
    public String isPoster;
    @SerializedName("medal_name")
    public String medalName;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("scores")
    public String scores;
    @SerializedName("sex_type")
    public String sexType;
    @SerializedName("status")
    public String status;
    @SerializedName("talk_content_uuid")
    public String talkContentUuid;
    @SerializedName("top_status")
    public String topStatus;
    @SerializedName("uuid")
    public String uuid;
    /**
     * The only numeric field from the JSON; when the key is absent it stays 0.
     */
    @SerializedName("wet_count")
    public int wetCount;

    /**
     * Has no SerializedName, so Gson matches it only by the field name itself; it is false
     * whenever the JSON has no such key.
     */
    public boolean isWet = false;
}
