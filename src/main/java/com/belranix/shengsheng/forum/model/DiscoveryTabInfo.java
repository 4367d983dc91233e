/*
 * One tab of the discovery screen: its id, name and type, plus a banner id and a show_banner
 * setting. All are strings held as given, and the class is Serializable with a fixed version.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class DiscoveryTabInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String banner_id;
    private String id;
    /**
     * show_banner is a string, not a boolean, so callers compare it against text values; it is
     * null when unset.
     */
    private String show_banner;
    private String tab_name;
    private String type;

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(String show_banner) {
        this.show_banner = show_banner;
    }

    public String getTab_name() {
        return tab_name;
    }

    public void setTab_name(String tab_name) {
        this.tab_name = tab_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
