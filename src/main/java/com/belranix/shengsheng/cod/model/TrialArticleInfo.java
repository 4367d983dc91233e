/*
 * Holds one article entry as strings: picture URL, title, author name and avatar, creation time,
 * relaction and article_uuid. Each setter stores its value unchanged, with no parsing, trimming or
 * null handling, and the snake_case field names are used as they stand in the accessors.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class TrialArticleInfo implements Serializable {
    /**
     * The fixed serialVersionUID of 1 lets serialized instances be read back by a class with this
     * same UID, even after fields change.
     */
    private static final long serialVersionUID = 1L;

    private String article_pic_url;
    private String article_title;
    private String author_avatar;
    private String author_name;
    /**
     * create_time stays text rather than a date, so ordering articles by it compares strings
     * unless a caller parses it first.
     */
    private String create_time;
    private String relaction;
    private String article_uuid;

    public String getArticle_pic_url() {
        return article_pic_url;
    }

    public void setArticle_pic_url(String article_pic_url) {
        this.article_pic_url = article_pic_url;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public void setArticle_uuid(String article_uuid) {
        this.article_uuid = article_uuid;
    }
}
