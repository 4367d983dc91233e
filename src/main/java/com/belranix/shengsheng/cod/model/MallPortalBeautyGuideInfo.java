/*
 * Holds one beauty guide card: id, title, avatar, nickname, picture, review count as text, a size
 * as width and hight doubles, and the shared position and tracking fields. MallHomeModuleInfo and
 * MallPortalModuleInfo keep these singly or as an array.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one changes whenever members change, and cards
 * serialized before then fail to read.
 */
public class MallPortalBeautyGuideInfo implements Serializable {
    private String id;
    private String title;
    private String avatar;
    private String nickname;
    private String picUrl;
    /**
     * reviewCount is a String, so numeric use needs parsing and handling of null or non-digit
     * text.
     */
    private String reviewCount;
    private String relaction;
    /**
     * pos is set apart from pos_module, pos_component and pos_component_item; all four read 0
     * until set.
     */
    private int pos;

    public String getTrack_code() {
        return track_code;
    }

    public void setTrack_code(String track_code) {
        this.track_code = track_code;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getSex_type() {
        return sex_type;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

    public int getPos_module() {
        return pos_module;
    }

    public void setPos_module(int pos_module) {
        this.pos_module = pos_module;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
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

    public String getParam_combine() {
        return param_combine;
    }

    public void setParam_combine(String param_combine) {
        this.param_combine = param_combine;
    }

    /**
     * width and hight are doubles that default to 0.0; hight / width gives NaN when both are 0 and
     * Infinity when only width is 0, so check before scaling.
     */
    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHight() {
        return hight;
    }

    public void setHight(double hight) {
        this.hight = hight;
    }

    private String track_code;
    private String sex_type;
    private int pos_module;
    private String module_type;
    private int pos_component;
    private int pos_component_item;
    private String param_combine;
    private double width;
    private double hight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }
}
