/*
 * Holds four String values reported for a level-up, with plain accessors. Values that look
 * numeric, such as experienceScore and singleSignCoin, are kept as strings and are never parsed or
 * checked here. Each field is null until set.
 */
package com.belranix.shengsheng.forum.model;

public class ForumAccountLevelUpInfo {
    private String experienceInfo;
    private String experienceScore;
    private String singleSignCoin;
    private String updateTip;

    public String getSingleSignCoin() {
        return this.singleSignCoin;
    }

    public void setSingleSignCoin(String singleSignCoin) {
        this.singleSignCoin = singleSignCoin;
    }

    public String getUpdateTip() {
        return this.updateTip;
    }

    public void setUpdateTip(String updateTip) {
        this.updateTip = updateTip;
    }

    public String getExperienceScore() {
        return this.experienceScore;
    }

    public void setExperienceScore(String experienceScore) {
        this.experienceScore = experienceScore;
    }

    public String getExperienceInfo() {
        return this.experienceInfo;
    }

    public void setExperienceInfo(String experienceInfo) {
        this.experienceInfo = experienceInfo;
    }
}
