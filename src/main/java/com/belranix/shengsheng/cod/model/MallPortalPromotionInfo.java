/*
 * Describes one promotion block in the mall portal: layout position, titles, picture, color, type
 * and a list of PromotionParam entries, each with its own picture, tips and a start and end time.
 * The outer object and its nested entries are both Serializable, which Java serialization needs
 * for every object in the graph. Setters store values without checks or copies, so the list passed
 * to setPromotionParamList is the same list later returned, and a change made through one
 * reference shows through the other.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MallPortalPromotionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * color is an int here, while MallPortalTitleInfo keeps its color as a string, so code that
     * moves a color between the two must convert it.
     */
    private int color;
    private String module_type;
    private String param_combine;
    private String picUrl;
    private int pos_component;
    private int pos_component_item;
    private int pos_module;
    /**
     * The list is declared as ArrayList rather than List, so callers must pass that concrete type.
     * It stays null until set, and a null list is returned as is.
     */
    private ArrayList<PromotionParam> promotionParamList;
    private String relaction;
    private String sex_type;
    private String subtitle;
    private String title;
    private String track_code;
    /**
     * type is an int that defaults to 0 when it is never set.
     */
    private int type;
    private String id;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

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

    public ArrayList<PromotionParam> getPromotionParamList() {
        return promotionParamList;
    }

    public void setPromotionParamList(ArrayList<PromotionParam> promotionParamList) {
        this.promotionParamList = promotionParamList;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Holds the data for one entry of a promotion. Its id and going_status have setters only,
     * while picture, tips and the two times can be read back.
     */
    public static class PromotionParam implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String picUrl;
        private String tips;
        private int going_status;
        /**
         * startTime and endTime are longs that default to 0. The class does not check that endTime
         * is not before startTime, so any rule about their order must be kept by the code that
         * fills them.
         */
        private long startTime;
        private long endTime;

        public void setId(String id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setGoing_status(int going_status) {
            this.going_status = going_status;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
