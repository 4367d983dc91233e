/*
 * Holds punch-card statistics as three int counts: added days, consecutive days and the total.
 * Each defaults to zero and is exposed through plain getters and setters, and unlike the log model
 * this class is not Serializable.
 */
package com.belranix.shengsheng.forum.model;

/**
 * 打卡统计数据Model
 */
public class PunchCardStatistics {
    private int add_days;//新增天数
    private int continue_days;//连续天数
    private int punch_total;

    public int getAdd_days() {
        return add_days;
    }

    public void setAdd_days(int add_days) {
        this.add_days = add_days;
    }

    public int getContinue_days() {
        return continue_days;
    }

    public void setContinue_days(int continue_days) {
        this.continue_days = continue_days;
    }

    public int getPunch_total() {
        return punch_total;
    }

    public void setPunch_total(int punch_total) {
        this.punch_total = punch_total;
    }
}
