/*
 * Holds one hot goods entry: id, title, picture, price, a relaction string and the shared position
 * and tracking fields, stored unchecked through get/set pairs.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

/**
 * Goods item held by the hot goods lists of MallHomeModuleInfo and MallPortalModuleInfo. Both of
 * those lists are declared as ArrayList of this class.
 */
public class MallPortalHotGoodsInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the members. Both module
     * classes hold these in ArrayList fields, so a member change here also makes their earlier
     * serialized data fail to read.
     */
    private String id;
    private String title;
    private String picUrl;
    private String relaction; // 跳转的Schema
    /**
     * Kept as a String, so comparing or summing prices needs parsing and a plan for null or
     * non-numeric text.
     */
    private String price; // 当前价格
    private String track_code;

    /**
     * sex_type is a String and is never checked against any set of values.
     */
    private String sex_type;

    public String getSex_type() {
		return sex_type;
	}

	public void setSex_type(String sex_type) {
		this.sex_type = sex_type;
	}
	
	 /**
	  * The position ints read 0 when unset, so an unset item and one placed at 0 look alike.
	  */
	 private int pos_module; 
    private String module_type;
    private int pos_component;
    private int pos_component_item;
    private String param_combine;
   
   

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
