/*
 * Holds one post linked to goods: title, link, relaction, author nickname and avatar, a from value
 * and two gender type values. Each field is a string with a plain getter and setter and no logic.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class GoodsPostInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The spelling avator is used in the field and in both accessors; keep them the same when
     * changing any of them.
     */
    private String avator;
    private String from;
    /**
     * from_gender_type and gender_type are separate values; nothing here ties either one to from
     * or to nickname.
     */
    private String from_gender_type;
    private String gender_type;
    private String link;
    private String relaction;
    private String title;
    private String nickname;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom_gender_type() {
        return from_gender_type;
    }

    public void setFrom_gender_type(String from_gender_type) {
        this.from_gender_type = from_gender_type;
    }

    public String getGender_type() {
        return gender_type;
    }

    public void setGender_type(String gender_type) {
        this.gender_type = gender_type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
