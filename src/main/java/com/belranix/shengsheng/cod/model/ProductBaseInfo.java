/*
 * Carries a product's basic details: id, category id, title, intro, picture, share link, sale and
 * status flags as strings, a forum article count, sales volume text, and a list of
 * ServicePromiseInfo items that pair an icon with a text. The nested class sits between two groups
 * of fields, but the list and volume fields belong to the outer object like the rest. Setters
 * store what they are given, so the list passed in is the one later returned.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

public class ProductBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cid;
    private int forum_post_article_count;
    private String goods_share_url;
    private String id;
    private String intro;
    /**
     * is_on_sale and status are strings here, while ShopCartRecommendInfo holds is_on_sale and
     * status as ints, so values copied between the two must be converted.
     */
    private String is_on_sale;
    private String pic_url;
    private String status;
    private String title;
    /**
     * volumeCount and volume are two separate string fields with their own accessors, and setting
     * one leaves the other unchanged.
     */
    private String volumeCount;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getForum_post_article_count() {
        return forum_post_article_count;
    }

    public void setForum_post_article_count(int forum_post_article_count) {
        this.forum_post_article_count = forum_post_article_count;
    }

    public String getGoods_share_url() {
        return goods_share_url;
    }

    public void setGoods_share_url(String goods_share_url) {
        this.goods_share_url = goods_share_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(String is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVolumeCount() {
        return volumeCount;
    }

    public void setVolumeCount(String volumeCount) {
        this.volumeCount = volumeCount;
    }

    public static class ServicePromiseInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String icon;
        private String text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * The list is declared as the List interface, so Java serialization of the product succeeds
     * only if the list actually stored is itself serializable, as ArrayList is.
     */
    private List<ServicePromiseInfo> list;
    private String volume;

    public List<ServicePromiseInfo> getList() {
        return list;
    }

    public void setList(List<ServicePromiseInfo> list) {
        this.list = list;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
