/*
 * Serializable punch entry: id, title, logo, an int count, a follow flag and an int punch status.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumHomeRecommendPunchInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int count;
    private String id;
    /**
     * JavaBeans introspection reads is_follow() as a property named _follow, separate from the
     * is_follow property that setIs_follow writes.
     */
    private boolean is_follow;
    private String logo;
    /**
     * punch_status is an int that reads 0 until set.
     */
    private int punch_status;
    private String title;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getPunch_status() {
        return punch_status;
    }

    public void setPunch_status(int punch_status) {
        this.punch_status = punch_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
