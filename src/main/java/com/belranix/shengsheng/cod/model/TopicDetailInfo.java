/*
 * Represents one row of a topic detail view, with an int viewType and up to three sections. A
 * HeadInfo holds title, picture, view count, description and create time. A DetailInfo holds goods
 * id and price, description, link, a picture list and two display flags. A MoreRecommend holds
 * title, picture and link. The constructor sets only viewType, and the three section fields stay
 * null until their setters run, so a reader should check the one it needs for null. Each nested
 * class is Serializable, which Java serialization of the outer object requires once a section is
 * set.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.List;

public class TopicDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private DetailInfo detailInfo;
    private HeadInfo headInfo;
    private MoreRecommend moreRecommend;
    private int viewType;

    /**
     * There is no no-argument constructor, so every instance is created with a viewType. It can
     * still be changed later through setViewType.
     */
    public TopicDetailInfo(int viewType) {
        this.viewType = viewType;
    }

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public HeadInfo getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(HeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    public MoreRecommend getMoreRecommend() {
        return moreRecommend;
    }

    public void setMoreRecommend(MoreRecommend moreRecommend) {
        this.moreRecommend = moreRecommend;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * id has only a setter here. view_count and create_time are strings, so counting or date work
     * must parse them first.
     */
    public static class HeadInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String title;
        private String pic_url;
        private String view_count;
        private String description;
        private String create_time;

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getView_count() {
            return view_count;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }

    /**
     * The goods id and price come as strings. showLine and fav are booleans that start false until
     * set.
     */
    public static class DetailInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String good_id;
        private String good_price;
        private String description;
        private String relaction;
        /**
         * The picture list is declared as List, so serializing a DetailInfo needs the stored list
         * to be serializable itself. The setter keeps the passed list rather than a copy, and null
         * is stored as given.
         */
        private List<String> pic_list;
        private boolean showLine;
        private boolean fav;

        public void setId(String id) {
            this.id = id;
        }

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public String getGood_price() {
            return good_price;
        }

        public void setGood_price(String good_price) {
            this.good_price = good_price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getRelaction() {
            return relaction;
        }

        public void setRelaction(String relaction) {
            this.relaction = relaction;
        }

        public List<String> getPic_list() {
            return pic_list;
        }

        public void setPic_list(List<String> pic_list) {
            this.pic_list = pic_list;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }

        public boolean isFav() {
            return fav;
        }

        public void setFav(boolean fav) {
            this.fav = fav;
        }
    }

    /**
     * Holds a single recommendation link with a title and picture. Like the other two sections,
     * its id can be set but not read back.
     */
    public static class MoreRecommend implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;
        private String title;
        private String pic_url;
        private String relaction;

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getRelaction() {
            return relaction;
        }

        public void setRelaction(String relaction) {
            this.relaction = relaction;
        }
    }
}
