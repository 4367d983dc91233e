/*
 * Describes one layout component of a portal module. It holds a size as width, height and
 * componentRealHeight, the layout_type and componentInfoViewType selectors, width_scale_total and
 * marginwidth, and the list of items it shows. Each nested MallPortalComponentItem carries its own
 * picture, texts, real size, width scale and the shared position and tracking fields. The class
 * only stores values; any layout maths on them happens in callers.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID here or on the nested item, so each derives one from its members; changing
 * members breaks reading earlier serialized data.
 */
public class MallPortalComponentInfo implements Serializable {

    private int width;
    private int height;
    /**
     * componentRealHeight is a separate int from height; setting one leaves the other unchanged,
     * and both read 0 until set.
     */
    public int getComponentRealHeight() {
        return componentRealHeight;
    }

    public void setComponentRealHeight(int componentRealHeight) {
        this.componentRealHeight = componentRealHeight;
    }

    private int componentRealHeight;
    /**
     * Declared as ArrayList, which is Serializable, and the item class implements Serializable
     * too, so a filled list can be written with the component.
     */
    private ArrayList<MallPortalComponentItem> itemList;
    private String componentInfoViewType;

    public String getComponentInfoViewType() {
        return componentInfoViewType;
    }

    public void setComponentInfoViewType(String componentInfoViewType) {
        this.componentInfoViewType = componentInfoViewType;
    }

    /**
     * width_scale_total, layout_type and marginwidth are stored unchecked; width_scale_total stays
     * 0 when unset, so any division by it must guard that case.
     */
    private int width_scale_total;
    private int layout_type;
    private double marginwidth;

    public int getWidth_scale_total() {
        return width_scale_total;
    }

    public void setWidth_scale_total(int width_scale_total) {
        this.width_scale_total = width_scale_total;
    }

    public double getMarginwidth() {
        return marginwidth;
    }

    public void setMarginwidth(double marginwidth) {
        this.marginwidth = marginwidth;
    }

    public int getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(int layout_type) {
        this.layout_type = layout_type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public ArrayList<MallPortalComponentItem> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<MallPortalComponentItem> itemList) {
        this.itemList = itemList;
    }

    /**
     * Static nested class, so an item keeps no reference to an enclosing MallPortalComponentInfo
     * and can be built or serialized alone.
     */
    public static class MallPortalComponentItem implements Serializable {
        private String module_type;
        private String param_combine;
        private int pos_component;
        private int pos_component_item;
        private int pos_module;
        /**
         * realHigh and realWidth are floats that default to 0.0f; realHigh / realWidth is NaN when
         * both are 0, so callers check them before use.
         */
        private float realHigh;
        private float realWidth;
        private String title;
        private String subtitle;
        private String picUrl;
        private String relaction;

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

        public float getRealHigh() {
            return realHigh;
        }

        public void setRealHigh(float realHigh) {
            this.realHigh = realHigh;
        }

        public float getRealWidth() {
            return realWidth;
        }

        public void setRealWidth(float realWidth) {
            this.realWidth = realWidth;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getRelaction() {
            return relaction;
        }

        public void setRelaction(String relaction) {
            this.relaction = relaction;
        }

        private String track_code;
        private String sex_type;

        public float getWidthScale() {
            return widthScale;
        }

        public void setWidthScale(float widthScale) {
            this.widthScale = widthScale;
        }

        /**
         * widthScale is a float that defaults to 0.0f; it sits beside the outer width_scale_total,
         * but nothing here relates the two.
         */
        private float widthScale;
    }
}
