/*
 * Holds a user's sign-in status: an activity flag and tip text, experience, a continuous sign
 * count and cycle, first-sign flag and coupon texts. Values only pass through, with no checks or
 * derivation.
 */
package com.belranix.shengsheng.forum.model;

public class ForumSignInInfo {
    private boolean isActivity;
    private String experience;
    /**
     * keepSignCount and cycle both default to 0 and are set independently; nothing here keeps the
     * count within the cycle or resets it.
     */
    private int keepSignCount;
    private int cycle;
    /**
     * signStatus is text, so its states depend on the caller's string comparison, and a never-set
     * value is null.
     */
    private String signStatus;
    private boolean isFirstSign;
    private String couponConditionTip;
    private String couponName;
    private String activityEndTip;

    public String getActivityEndTip() {
        return activityEndTip;
    }

    public void setActivityEndTip(String activityEndTip) {
        this.activityEndTip = activityEndTip;
    }

    public boolean isActivity() {
        return isActivity;
    }

    /**
     * The is-prefixed setter splits the property name under JavaBeans naming: the getter exposes
     * activity and the setter isActivity. isFirstSign pairs cleanly with setFirstSign.
     */
    public void setIsActivity(boolean isActivity) {
        this.isActivity = isActivity;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public boolean isFirstSign() {
        return isFirstSign;
    }

    public void setFirstSign(boolean isFirstSign) {
        this.isFirstSign = isFirstSign;
    }

    public String getCouponConditionTip() {
        return couponConditionTip;
    }

    public void setCouponConditionTip(String couponConditionTip) {
        this.couponConditionTip = couponConditionTip;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getKeepSignCount() {
        return keepSignCount;
    }

    public void setKeepSignCount(int keepSignCount) {
        this.keepSignCount = keepSignCount;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

}
