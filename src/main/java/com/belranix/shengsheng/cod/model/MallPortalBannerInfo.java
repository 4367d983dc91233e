/*
 * Holds one banner entry: picture address, a relaction string, and the module, component and item
 * positions with track_code and sex_type that recur across the portal item classes, all through
 * plain get/set pairs.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the members; adding or renaming a
 * member makes earlier serialized banners unreadable.
 */
public class MallPortalBannerInfo implements Serializable {
    /**
     * String here, unlike the int moduleType of MallHomeModuleInfo; any conversion is up to
     * callers.
     */
    private String module_type;
    private String param_combine;
    private String pic_url;
    /**
     * Position ints read 0 when unset, so position 0 and a missing one look alike.
     */
    private int pos_component;
    private int pos_component_item;
    private int pos_module;
    private String relaction;
    private String sex_type;
    private String track_code;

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

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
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

    public String getTrack_code() {
        return track_code;
    }

    public void setTrack_code(String track_code) {
        this.track_code = track_code;
    }
}
