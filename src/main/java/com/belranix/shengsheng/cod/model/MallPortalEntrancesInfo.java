/*
 * Holds one entry tile: id, title, picture, a relaction string, the shared position and tracking
 * fields and an isDefaultEmpty flag. MallHomeModuleInfo keeps these in entranceList.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

/**
 * Implements Serializable, so entries of MallHomeModuleInfo's
 * entranceList can be written out with the module. Any field added here must also be Serializable,
 * or writing fails with NotSerializableException.
 */
public class MallPortalEntrancesInfo implements Serializable {
    /**
     * Fixed version id, so adding fields later keeps older serialized entries readable; changing
     * the value breaks them.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String picUrl;
    private String relaction;
    private String sex_type;
    public boolean isDefaultEmpty() {
        return isDefaultEmpty;
    }

    public void setDefaultEmpty(boolean defaultEmpty) {
        isDefaultEmpty = defaultEmpty;
    }
    /**
     * Defaults to false, so only entries given setDefaultEmpty(true) count as blank; the flag
     * implies nothing about whether title or picture are empty.
     */
    private boolean isDefaultEmpty = false; //是否是空白的条目
public String getSex_type() {
		return sex_type;
	}

	public void setSex_type(String sex_type) {
		this.sex_type = sex_type;
	}

	


	/**
	 * The position ints read 0 when unset, so position 0 and a missing position look alike.
	 */
	private int pos_module; 
    private String module_type;
    private int pos_component;
    private int pos_component_item;
    /**
     * param_combine and track_code are stored as given, null included; nothing parses them here.
     */
    private String param_combine;
    private String track_code;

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
}
