/*
 * One vote option. Only name carries @Expose and @SerializedName("name"), so a Gson instance built
 * to honour @Expose reads and writes only "name", and the isNewCreate flag stays local to the app.
 */
package com.belranix.shengsheng.forum.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <code>ForumVoteItemInfo</code>
 * <p/>
 * 投票条目
 */
public class ForumVoteItemInfo {
    @Expose
    @SerializedName("name")
    private String name;

    //是否为新建的条目
    private boolean isNewCreate;

    public ForumVoteItemInfo(boolean isNewCreate) {
        this.isNewCreate = isNewCreate;
    }

    /**
     * Leaves name null and isNewCreate false.
     */
    public ForumVoteItemInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNewCreate() {
        return isNewCreate;
    }

    public void setIsNewCreate(boolean isNewCreate) {
        this.isNewCreate = isNewCreate;
    }
}
