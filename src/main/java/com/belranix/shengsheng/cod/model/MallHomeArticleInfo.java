/*
 * Describes one article card on the mall home page: author avatar and nickname, picture, title,
 * review count and id, plus the module and position data that place it in the page layout. Every
 * field has a plain getter and setter with no checks, so nulls and empty strings pass straight
 * through. It shares module_type, param_combine, relaction, sex_type, track_code and the three
 * pos_ fields with MallPortalPromotionInfo, so code that handles both can read them the same way.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class MallHomeArticleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String module_type;
    private String nickname;
    private String param_combine;
    private String picUrl;
    /**
     * The three position fields are ints that default to 0, so an unset position cannot be told
     * apart from a real position 0.
     */
    private int pos_component;
    private int pos_component_item;
    private int pos_module;
    private String relaction;
    /**
     * sex_type is stored as free text, and no values are checked here.
     */
    private String sex_type;
    private String title;
    private String track_code;
    private String id;
    /**
     * reviewCount is a string, not a number, so a count must be parsed before any arithmetic, and
     * null stays null.
     */
    private String reviewCount;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getParam_combine() {
        return param_combine;
    }

    public void setParam_combine(String param_combine) {
        this.param_combine = param_combine;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPos_component() {
        return pos_component;
    }

    public void setPos_component(int pos_component) {
        this.pos_component = pos_component;
    }

    public int getPos_component_item() {
        return pos_component_item;
    }

    public void setPos_component_item(int pos_component_item) {
        this.pos_component_item = pos_component_item;
    }

    public int getPos_module() {
        return pos_module;
    }

    public void setPos_module(int pos_module) {
        this.pos_module = pos_module;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getSex_type() {
        return sex_type;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrack_code() {
        return track_code;
    }

    public void setTrack_code(String track_code) {
        this.track_code = track_code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }
}
