/*
 * Carries one punch-card entry: its id, cover, title, counts, follow flag, rank and gender fields,
 * plus a type code that the constructor requires. Every field is read and written through plain
 * getters and setters with no checks, so each holds whatever a caller or parser put in. The class
 * is Serializable, so an instance can be put into an Intent or Bundle as an extra.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

/**
 * 打卡对象实体
 */
public class PunchCardInfo implements Serializable {
    /**
     * The eight type codes are distinct ints from 1 to 8. Nothing here checks that type holds one
     * of them, so an unknown code is stored as given.
     */
    public static final int MY_PUNCH_CARD = 1;
    public static final int ALl_PUNCH_CARD_INFO = 2;
    public static final int HOT_PUNCH_CARD_INFO = 3;
    public static final int PUNCH_CARD_ACCOUNT_INFO = 4;
    public static final int ALL_PUNCH_CARD_BTN = 5;
    public static final int PUNCH_CARD_TITLE = 6;
    public static final int PUNCH_CARD_DIVIDER = 7;
    public static final int PUNCH_CARD_EMPTY = 8;
    private String id;//打卡id
    private String logo;//打卡封面
    private int punch_status;//打卡按钮状态
    private int type;
    private boolean is_follow;
    private String categoryTitle;//打卡类型 title
    /**
     * count and punch_total are kept as Strings while today_num and times_limit are ints, so
     * callers must parse the String ones before doing arithmetic with them.
     */
    private String count;//打卡总人数
    private int today_num;//今日打卡人数
    private int times_limit;//每日打卡限制
    private String punch_total;//打卡总次数
    private String title;//打卡标题
    private String sexType;
    private String genderType;//用户性别
    private int UmengPos;
    private int rank;//此条打卡检索的排名
    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getGenderType() {
        return genderType;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public int getUmengPos() {
        return UmengPos;
    }

    public void setUmengPos(int umengPos) {
        UmengPos = umengPos;
    }
    public int getRank(){
        return rank;
    }

    public void  setRank(int rank){
        this.rank = rank;
    }

    /**
     * This is the only constructor, so every instance starts with a type. All other fields keep
     * Java defaults until set: null for Strings, zero for ints and false for is_follow.
     */
    public PunchCardInfo(int type) {
        this.type = type;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPunch_total() {
        return punch_total;
    }

    public void setPunch_total(String punch_total) {
        this.punch_total = punch_total;
    }

    public int getTimes_limit() {
        return times_limit;
    }

    public void setTimes_limit(int times_limit) {
        this.times_limit = times_limit;
    }

    public int getToday_num() {
        return today_num;
    }

    public void setToday_num(int today_num) {
        this.today_num = today_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored follow flag, which is false until setIs_follow is called.
     */
    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getPunch_status() {
        return punch_status;
    }

    public void setPunch_status(int punch_status) {
        this.punch_status = punch_status;
    }
}
