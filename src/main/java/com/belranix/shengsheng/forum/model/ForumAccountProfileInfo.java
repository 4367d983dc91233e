/*
 * Holds a forum account's profile as plain fields with getters and setters: display text, level
 * and medal strings, and int scores. Nothing is computed or checked here. Values kept as strings,
 * such as account_level, next_level_num and the is_top_level flag, stay unparsed, and every field
 * keeps its default of null, 0 or false until set.
 */
package com.belranix.shengsheng.forum.model;

public class ForumAccountProfileInfo {
    private String account_level;
    private String avatar;
    private String black_msg;
    private int experience;
    /**
     * Its accessors are isSpecialUser and setSpecialUser, following the boolean naming style
     * rather than the field name.
     */
    private boolean isSpecialUser;
    private String is_top_level;
    private String level_desc;
    /**
     * The minimum and maximum level scores and experience are independent ints; nothing here keeps
     * experience between them.
     */
    private int max_level_score;
    private String medal_name;
    private int min_level_score;
    private String next_level_num;
    private String nickname;
    private String sex_type;

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex_type() {
        return this.sex_type;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

    public boolean isSpecialUser() {
        return this.isSpecialUser;
    }

    public void setSpecialUser(boolean specialUser) {
        this.isSpecialUser = specialUser;
    }

    public String getAccount_level() {
        return this.account_level;
    }

    public void setAccount_level(String account_level) {
        this.account_level = account_level;
    }

    public String getIs_top_level() {
        return this.is_top_level;
    }

    public void setIs_top_level(String is_top_level) {
        this.is_top_level = is_top_level;
    }

    public String getNext_level_num() {
        return this.next_level_num;
    }

    public void setNext_level_num(String next_level_num) {
        this.next_level_num = next_level_num;
    }

    public String getMedal_name() {
        return this.medal_name;
    }

    public void setMedal_name(String medal_name) {
        this.medal_name = medal_name;
    }

    public int getMin_level_score() {
        return this.min_level_score;
    }

    public void setMin_level_score(int min_level_score) {
        this.min_level_score = min_level_score;
    }

    public int getMax_level_score() {
        return this.max_level_score;
    }

    public void setMax_level_score(int max_level_score) {
        this.max_level_score = max_level_score;
    }

    public int getExperience() {
        return this.experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public String getLevel_desc() {
        return this.level_desc;
    }

    public void setLevel_desc(String level_desc) {
        this.level_desc = level_desc;
    }

    public String getBlack_msg() {
        return this.black_msg;
    }

    public void setBlack_msg(String black_msg) {
        this.black_msg = black_msg;
    }
}
