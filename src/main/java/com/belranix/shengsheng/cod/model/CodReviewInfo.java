/*
 * Holds one product review with its reply: text, time, chosen attribute, reviewer name, star
 * value, anonymity flag and two image collections. All accessors store and return fields directly
 * except the image-info setter, which keeps its own copy of the list it receives.
 */
package com.belranix.shengsheng.cod.model;

import com.belranix.shengsheng.forum.model.PostImageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CodReviewInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String create_time;
    private String goods_attr;
    /**
     * Two separate image collections: a list of PostImageInfo here and a list of plain strings in
     * pic_list; neither setter fills the other.
     */
    private ArrayList<PostImageInfo> imgInfoList;
    private String member_name;
    private List<String> pic_list;
    private String reply_content;
    private String reply_user;
    /**
     * The star value is text; no range check is made here.
     */
    private String star_rang;
    private String is_anonym;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    /**
     * Returns the stored list itself, so changes made through it change this review.
     */
    public ArrayList<PostImageInfo> getImgInfoList() {
        return imgInfoList;
    }

    /**
     * Accepts any List and copies it into a new ArrayList, so later changes to the caller's list
     * do not reach this review; null is stored as null, not as an empty list. Example: passing a
     * two-item LinkedList stores a separate two-item ArrayList.
     */
    public void setImgInfoList(List<PostImageInfo> imgInfoList) {
        this.imgInfoList = imgInfoList == null ? null : new ArrayList<PostImageInfo>(imgInfoList);
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public List<String> getPic_list() {
        return pic_list;
    }

    public void setPic_list(List<String> pic_list) {
        this.pic_list = pic_list;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getReply_user() {
        return reply_user;
    }

    public void setReply_user(String reply_user) {
        this.reply_user = reply_user;
    }

    public String getStar_rang() {
        return star_rang;
    }

    public void setStar_rang(String star_rang) {
        this.star_rang = star_rang;
    }

    public void setIs_anonym(String is_anonym) {
        this.is_anonym = is_anonym;
    }
}
