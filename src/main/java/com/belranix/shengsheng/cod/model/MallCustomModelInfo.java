/*
 * Describes one module of a custom mall page. It holds a type, a param string, a picture, a title,
 * a subtitle with font sizes, a separator value, display size and tracking code, and nested
 * children in list. The same class is used at every level, so a page forms a tree. Three position
 * ints locate an item: pos_module, then pos_component, then pos_component_item. Serializable
 * covers the whole tree, and with no serialVersionUID declared, any edit to the class changes the
 * derived one.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

/*** 自定义资源模块 */
public class MallCustomModelInfo implements Serializable {
    private String module_type;
    private String param_combine;
    private String pic_url;
    /**
     * The three positions nest, so each one is read only together with the ones above it.
     */
    private int pos_component_item;
    private int pos_component;
    private int pos_module;
    private String sex_type;
    private String track_code;// 统计相关
    private String title;
    private String subtitle;
    private String relaction;
    /* 用于标记当前的view类型 */
    private String componentInfoViewType;
    private int title_font;// 大标题字号
    private int subtitle_font;// 副标题字号
    private int split;// 分隔符
    /**
     * displayHeight and displayWidth are plain ints and default to 0 when never set, so layout
     * code sees zero until they are filled.
     */
    private int displayHeight;
    private int displayWidth;
    /**
     * Children are the same type, which allows any depth. Serializing walks the whole tree, so the
     * List implementation must be Serializable, as ArrayList is.
     */
    private List<MallCustomModelInfo> list;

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

    public int getSubtitle_font() {
        return subtitle_font;
    }

    public void setSubtitle_font(int subtitle_font) {
        this.subtitle_font = subtitle_font;
    }

    public int getTitle_font() {
        return title_font;
    }

    public void setTitle_font(int title_font) {
        this.title_font = title_font;
    }

    public String getComponentInfoViewType() {
        return componentInfoViewType;
    }

    public void setComponentInfoViewType(String componentInfoViewType) {
        this.componentInfoViewType = componentInfoViewType;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public List<MallCustomModelInfo> getList() {
        return list;
    }

    public void setList(List<MallCustomModelInfo> list) {
        this.list = list;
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

    public int getSplit() {
        return split;
    }

    public void setSplit(int split) {
        this.split = split;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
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
}
