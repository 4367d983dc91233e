/*
 * Holds a portal section header: title, subtitle, color, a link and its title, plus module style
 * and position, all as strings.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class MallPortalTitleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String moduleStyle;
    /**
     * moduleStyle and posModule have getters only, so this class offers no way to change them
     * after the object is filled. posModule is a string, unlike the int pos_module of the portal
     * item classes.
     */
    private String posModule;
    private String relaction;
    private String relaction_title;
    private String title;
    private String color;
    private String subtitle;

    public String getModuleStyle() {
        return moduleStyle;
    }

    public String getPosModule() {
        return posModule;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getRelaction_title() {
        return relaction_title;
    }

    public void setRelaction_title(String relaction_title) {
        this.relaction_title = relaction_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
