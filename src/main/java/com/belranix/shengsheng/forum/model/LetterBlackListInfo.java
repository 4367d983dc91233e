/*
 * Holds one entry of the private-message block list: the relation id, the other user's id,
 * nickname, avatar and sex code, and account level and medal text. Each field has a plain getter
 * and setter with no checks.
 */
package com.belranix.shengsheng.forum.model;

/**
 * <code>LetterBlackListInfo</code>
 * <p/>
 * 私信黑名单用户信息.
 */
public class LetterBlackListInfo {
    //关系id
    private String relId;
    //用户性别
    private int sexType;
    //用户的id值
    private String targetId;
    //用户的昵称
    private String targetNickName;
    //用户的头像url
    private String targetAvatar;
    //账号等级
    private String accountLevel;
    //账号勋章
    private String accountMedal;
    //账号勋章名称
    private String MedalName;

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public int getSexType() {
        return sexType;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public void setTargetAvatar(String targetAvatar) {
        this.targetAvatar = targetAvatar;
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

    /**
     * No "this." is needed here, because the parameter medalName differs in case from the field
     * MedalName and so does not shadow it.
     */
    public void setMedalName(String medalName) {
        MedalName = medalName;
    }
}
