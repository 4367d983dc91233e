/*
 * Holds the detail of one punch-card (check-in) item: id, title, description, logo, sort and
 * gender type. It also holds the daily window from start_time to end_time and the limits on
 * check-ins (times_limit, time_interval, surplus_times, today_times). Finally it holds the last
 * check-in time and whether the user follows the item. Every accessor stores or returns its field
 * unchanged, so all consistency between these values is left to the code that fills and reads
 * them.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class PunchCardDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    /**
     * end_time and start_time are ints while last_time is a long. The class fixes none of their
     * units, so code comparing them must first bring them to one scale.
     */
    private int end_time;
    private String genderType;
    /**
     * hasSurplusTimes is set separately from surplus_times, and nothing here keeps the two in
     * step. For example, surplus_times 0 with the flag true can be stored.
     */
    private boolean hasSurplusTimes;
    private String id;
    /**
     * The getter is getIs_follow, not an is-prefixed name, because it mirrors the field name with
     * its underscore.
     */
    private boolean is_follow;
    private long last_time;
    private String logo;
    private String sort;
    private int start_time;
    /**
     * surplus_times, times_limit and today_times are plain ints. Nothing here checks that
     * today_times stays within times_limit or that any of them is non-negative.
     */
    private int surplus_times;
    private int time_interval;
    private int times_limit;
    private String title;
    private int today_times;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getGenderType() {
        return genderType;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public boolean isHasSurplusTimes() {
        return hasSurplusTimes;
    }

    public void setHasSurplusTimes(boolean hasSurplusTimes) {
        this.hasSurplusTimes = hasSurplusTimes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public long getLast_time() {
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getSurplus_times() {
        return surplus_times;
    }

    public void setSurplus_times(int surplus_times) {
        this.surplus_times = surplus_times;
    }

    public int getTime_interval() {
        return time_interval;
    }

    public void setTime_interval(int time_interval) {
        this.time_interval = time_interval;
    }

    public int getTimes_limit() {
        return times_limit;
    }

    public void setTimes_limit(int times_limit) {
        this.times_limit = times_limit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToday_times() {
        return today_times;
    }

    public void setToday_times(int today_times) {
        this.today_times = today_times;
    }
}
