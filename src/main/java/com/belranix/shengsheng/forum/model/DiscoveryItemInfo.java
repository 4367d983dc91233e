/*
 * Holds one discovery list item: identifiers, text, an image URL and several counters and type
 * codes. Nothing is checked or converted, so int fields read 0 and string fields null until set.
 * It is Serializable with a fixed version, so stored values map to these field names.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class DiscoveryItemInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String account_id;
    private String cid;
    private String description;
    private String id;
    private String img_url;
    /**
     * pv and wet_point are ints, while review_num and scores are strings, so only the ints can be
     * compared or summed without parsing.
     */
    private int pv;
    private String relaction;
    private String review_num;
    private String scores;
    /**
     * template and type are int codes whose meanings are not defined in this class. An unset value
     * also reads as 0, so a caller cannot tell 0 from missing.
     */
    private int template;
    private String title;
    private int type;
    /**
     * type_tab is a string separate from the int type field; setting one never changes the other.
     */
    private String type_tab;
    private int wet_point;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getReview_num() {
        return review_num;
    }

    public void setReview_num(String review_num) {
        this.review_num = review_num;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_tab() {
        return type_tab;
    }

    public void setType_tab(String type_tab) {
        this.type_tab = type_tab;
    }

    public int getWet_point() {
        return wet_point;
    }

    public void setWet_point(int wet_point) {
        this.wet_point = wet_point;
    }
}
