/*
 * Carries a category's recommendation content as two lists: banners and recommended entries. Both
 * nested classes are static, so instances are created without an outer CategoryRecommendInfo. They
 * share the relaction and track_code fields; Banner adds a picture URL and RecomInfo adds a title.
 * Every accessor stores or returns its value unchanged, and both lists stay null until their
 * setters are called.
 */
package com.belranix.shengsheng.cod.model;

import java.util.List;

public class CategoryRecommendInfo {
    private List<Banner> bannerList;
    private List<RecomInfo> recomList;

    /**
     * A text entry: its title is shown, relaction is carried as given, and track_code is kept
     * alongside for tracking.
     */
    public static class RecomInfo {
        private String relaction;
        private String title;
        private String track_code;

        public String getTrack_code() {
            return this.track_code;
        }

        public void setTrack_code(String track_code) {
            this.track_code = track_code;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRelaction() {
            return this.relaction;
        }

        public void setRelaction(String relaction) {
            this.relaction = relaction;
        }
    }

    /**
     * An image entry identified by pic_url, carrying the same relaction and track_code pair as
     * RecomInfo.
     */
    public static class Banner {
        private String pic_url;
        private String relaction;
        private String track_code;

        public String getTrack_code() {
            return this.track_code;
        }

        public void setTrack_code(String track_code) {
            this.track_code = track_code;
        }

        public String getPic_url() {
            return this.pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getRelaction() {
            return this.relaction;
        }

        public void setRelaction(String relaction) {
            this.relaction = relaction;
        }
    }

    public List<RecomInfo> getRecomList() {
        return this.recomList;
    }

    public void setRecomList(List<RecomInfo> recomList) {
        this.recomList = recomList;
    }

    public List<Banner> getBannerList() {
        return this.bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }
}
