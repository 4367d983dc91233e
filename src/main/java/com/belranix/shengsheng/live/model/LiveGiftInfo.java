/*
 * Gift data that is mostly read-only; only gift_url has a setter, and the free check compares
 * level as a string.
 */
package com.belranix.shengsheng.live.model;

/**
 * A gift of the live room gift list, read by Gson from the gift list response. Level 3 gifts are free.
 */
public class LiveGiftInfo {
    private String gid;
    private String title;
    private String introduction;
    private String gift_url;
    private String price;
    private String level;

    public String getGid() {
        return gid;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getGift_url() {
        return gift_url;
    }

    public void setGift_url(String gift_url) {
        this.gift_url = gift_url;
    }

    public String getPrice() {
        return price;
    }

    public String getLevel() {
        return level;
    }

    /**
     * True only when level is exactly "3"; a null level or "03" counts as not free.
     */
    public boolean isFreeGift() {
        return "3".equals(level);
    }
}
