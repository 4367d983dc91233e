/*
 * Holds one item of a drag module: id, title, picture, price as text, a relaction string, the
 * shared position and tracking fields and an isMore flag. MallHomeModuleInfo keeps a list of these
 * in dragList.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

/**
 * 拖动分类
 */
public class MallPortalDragInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the members, and any member
     * change stops earlier serialized items from reading back.
     */
    private String id;
    private String title;
    private String pic_url;
    /**
     * price is a String, so arithmetic needs parsing, with null and non-numeric text handled by
     * the caller.
     */
    private String price;
    private String relaction;
    /**
     * isMore starts false, so an item counts as ordinary unless a producer sets it; the getter is
     * isMore() and the setter is setIsMore().
     */
    private boolean isMore = false;

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getParam_combine() {
        return param_combine;
    }

    public void setParam_combine(String param_combine) {
        this.param_combine = param_combine;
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

    public String getSex_type() {
        return sex_type;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }
    private String module_type;
    private String param_combine;
    private int pos_component;
    private int pos_component_item;
    private int pos_module;
    private String sex_type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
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

    private String track_code;

}
