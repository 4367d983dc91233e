/*
 * Carries one member's punch-card log: the list of punch times, the added, consecutive and total
 * day counts, and the member's nickname, avatar, id and gender. The member may be the current user
 * or someone else. The getters and setters use camelCase names over snake_case fields and do no
 * checks.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.List;

/**
 * 打卡日志信息model
 */
public class PunchCardLogInfo implements Serializable {
    /**
     * Stays null until setList is called. The list passed in is stored rather than copied, so
     * later changes to it show through getList.
     */
    private List<PunchCardTime> list;//打卡时间list
    /**
     * The day counts here are Strings, unlike the int counts in PunchCardStatistics, so callers
     * must parse them before doing arithmetic.
     */
    private String add_days;//新增天数
    private String continue_days;//连续打卡天数
    private String punch_total;//总打卡天数
    private String account_name;//自己或他人的昵称
    private String avatar;//自己或他人的头像
    private String account_id;//自己或他人的id
    private String sex_type;//打卡成员的性别

    public List<PunchCardTime> getList() {
        return list;
    }

    public String getAddDays() {
        return add_days;
    }

    public String getPunchTotal() {
        return punch_total;
    }

    public String getContinueDays() {
        return continue_days;
    }

    public void setList(List<PunchCardTime> list) {
        this.list = list;
    }

    public void setAddDays(String add_days) {
        this.add_days = add_days;
    }

    public void setPunchTotal(String punch_total) {
        this.punch_total = punch_total;
    }

    public void setContinueDays(String continue_days) {
        this.continue_days = continue_days;
    }

    public void setAccountName(String account_name) {
        this.account_name = account_name;
    }

    public String getAccountName() {
        return account_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAccountId(String account_id) {
        this.account_id = account_id;
    }

    public String getAccountId() {
        return account_id;
    }

    public void setSexType(String sex_type) {
        this.sex_type = sex_type;
    }

    public String getSexType() {
        return sex_type;
    }



}
