/*
 * Holds one article of a post list in plain fields, each read and written through a getter/setter
 * pair named after it. Nothing is validated: strings stay null and ints stay 0 until set. The
 * class is Serializable with a fixed serialVersionUID, so Java serialization matches stored values
 * to these field names, and renaming a field drops its value from data written earlier.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleInfo implements Serializable {
    /**
     * Kept at 1L so the class can gain fields without making earlier serialized copies unreadable;
     * when older data is read, new fields get their defaults.
     */
    private static final long serialVersionUID = 1L;
    private String account_id;
    private String avatar;
    private String cid;
    private String cover_url;
    private String goods_id;
    /**
     * header_img_height and header_img_width, like height and width below, read as 0 when never
     * set, so code that divides by one of them must check it first.
     */
    private int header_img_height;
    private String header_img_url;
    private int header_img_width;
    private int height;
    private String id;
    /**
     * Both lists hold PostModuleInfos, and ArrayList serializes each element, so PostModuleInfos
     * must itself be Serializable or writing this object fails.
     */
    private ArrayList<PostModuleInfos> imgList;
    private String nickname;
    private ArrayList<PostModuleInfos> postModuleList;
    private String post_id;
    /**
     * review_num is an int here, while the other models keep review counts as strings.
     */
    private int review_num;
    private String title;
    private int width;
    /**
     * create_time is kept as the raw string it was set with; no parsing happens here.
     */
    private String create_time;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getHeader_img_height() {
        return header_img_height;
    }

    public void setHeader_img_height(int header_img_height) {
        this.header_img_height = header_img_height;
    }

    public String getHeader_img_url() {
        return header_img_url;
    }

    public void setHeader_img_url(String header_img_url) {
        this.header_img_url = header_img_url;
    }

    public void setHeader_img_width(int header_img_width) {
        this.header_img_width = header_img_width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object; null until setImgList is called.
     */
    public ArrayList<PostModuleInfos> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<PostModuleInfos> imgList) {
        this.imgList = imgList;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Same sharing rule as getImgList: the caller gets the live list, or null.
     */
    public ArrayList<PostModuleInfos> getPostModuleList() {
        return postModuleList;
    }

    public void setPostModuleList(ArrayList<PostModuleInfos> postModuleList) {
        this.postModuleList = postModuleList;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public int getReview_num() {
        return review_num;
    }

    public void setReview_num(int review_num) {
        this.review_num = review_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
