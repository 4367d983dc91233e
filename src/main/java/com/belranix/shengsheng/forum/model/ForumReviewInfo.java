/*
 * Carries one review entry for display: the author profile, floor and post identifiers, text,
 * optional image, reply count with the replies themselves, and several status flags. Apart from a
 * serialVersionUID it has no logic, since each getter returns its field and each setter overwrites
 * it. Some fields are declared among the methods rather than at the top; Java treats them the same
 * as the others, so their position has no effect on initialisation.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumReviewInfo implements Serializable {
    /**
     * Fixed at 1L; changing it makes copies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String avatar;
    /**
     * floors is held as text, so any numeric ordering of floors needs parsing by the caller.
     */
    private String floors;
    private String pid;
    private String nickname;
    private String cname;
    private String createTime;
    private String content;
    /**
     * replyCount and remainReplyNum are separate ints that both default to 0; nothing here derives
     * one from the other or from the size of forumReplyInfoList.
     */
    private int replyCount;
    private boolean isHotWet;
    private int wetPointNum;
    /**
     * isPoster is its own flag, set independently of accountId and postAccountId; nothing here
     * compares those two strings.
     */
    private boolean isPoster;
    private boolean isAttention;
    private boolean isAnonymity;
    private String cid;
    private String ticketId;
    private String postAccountId;
    private String sexType;
    private String letterEnable;
    private String accountId;
    private String accountLevel;
    private String accountMedal;
    /**
     * Capitalised like its counterpart in ForumPostContentInfo; reach it only through getMedalName
     * and setMedalName.
     */
    private String MedalName;
    /**
     * A single PostImageInfo reference, null when the review has no image set.
     */
    private PostImageInfo imageInfo;
    private String userType;
    private int remainReplyNum;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isAnonymity() {
        return isAnonymity;
    }

    public void setAnonymity(boolean isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isHotWet() {
        return isHotWet;
    }

    public void setHotWet(boolean isHotWet) {
        this.isHotWet = isHotWet;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Declared partway through the class yet still ordinary instance fields, defaulting to false.
     */
    private boolean isSpecialUser;
    private boolean isPointWet;

    public boolean isSpecialUser() {
        return isSpecialUser;
    }

    public void setSpecialUser(boolean isSpecialUser) {
        this.isSpecialUser = isSpecialUser;
    }

    public boolean isPointWet() {
        return isPointWet;
    }

    public void setPointWet(boolean isPointWet) {
        this.isPointWet = isPointWet;
    }

    public int getWetPointNum() {
        return wetPointNum;
    }

    public void setWetPointNum(int wetPointNum) {
        this.wetPointNum = wetPointNum;
    }

    public boolean isBestReview() {
        return isBestReview;
    }

    public void setBestReview(boolean isBestReview) {
        this.isBestReview = isBestReview;
    }

    /**
     * Declared after the accessors that use it, which Java permits for instance fields.
     */
    private boolean isBestReview;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public boolean isPoster() {
        return isPoster;
    }

    public void setPoster(boolean isPoster) {
        this.isPoster = isPoster;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getLetterEnable() {
        return letterEnable;
    }

    public void setLetterEnable(String letterEnable) {
        this.letterEnable = letterEnable;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Stored and returned by reference with no copy, so changes a caller makes to the returned
     * list show up here; it is null until set.
     */
    private ArrayList<ForumReplyInfo> forumReplyInfoList;

    public ArrayList<ForumReplyInfo> getForumReplyInfoList() {
        return forumReplyInfoList;
    }

    public void setForumReplyInfoList(ArrayList<ForumReplyInfo> forumReplyInfoList) {
        this.forumReplyInfoList = forumReplyInfoList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRemainReplyNum() {
        return remainReplyNum;
    }

    public void setRemainReplyNum(int remainReplyNum) {
        this.remainReplyNum = remainReplyNum;
    }

    public String getPostAccountId() {
        return postAccountId;
    }

    public void setPostAccountId(String postAccountId) {
        this.postAccountId = postAccountId;
    }

    public String getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    public String getAccountMedal() {
        return accountMedal;
    }

    public void setAccountMedal(String accountMedal) {
        this.accountMedal = accountMedal;
    }

    public String getMedalName() {
        return MedalName;
    }

    public void setMedalName(String medalName) {
        // The lower-case parameter name lets this assignment reach the capitalised field without
        // this.
        MedalName = medalName;
    }

    public PostImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(PostImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }
}
