/*
 * A gallery entry for the mall home page. All ten of its fields also appear by the same names in
 * MallCustomModelInfo. The two classes share no supertype, so values move between them only by
 * copying each field.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class MallHomeGalleryInfo implements Serializable {
    private String module_type;
    private String title;
    private String pic_url;
    private String relaction;
    private String param_combine;
    /**
     * pos_module, pos_component and pos_component_item nest the same way as in
     * MallCustomModelInfo. Each is 0 when unset.
     */
    private int pos_module;
    private int pos_component;
    private int pos_component_item;
    private String sex_type;
    /**
     * With no serialVersionUID declared, the JVM derives one from the class shape. Adding or
     * removing a field here makes earlier serialized entries unreadable.
     */
    private String track_code;
    public String getTrack_code() {
        return track_code;
    }

    public void setTrack_code(String track_code) {
        this.track_code = track_code;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }
}
