/*
 * Holds one recommended home entry with its title, image url, relaction string, position, and
 * follow and punch details, all as plain get and set pairs.
 */
package com.belranix.shengsheng.forum.model;

public class ForumHomeRecommendInfo {
    /**
     * Read through is_follow(), which keeps the field's own name rather than the usual isIs_follow
     * or isFollow form.
     */
    private boolean is_follow;
    private long punch_lasttime;
    private int pos;
    private String title;
    private String img_url;
    private String relaction;
    /**
     * The only boxed field: getSign returns null when never set, and unboxing that into an int
     * throws NullPointerException; the other numbers default to 0.
     */
    private Integer sign;
    private int punch;

    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public long getPunch_lasttime() {
        return punch_lasttime;
    }

    public void setPunch_lasttime(long punch_lasttime) {
        this.punch_lasttime = punch_lasttime;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public Integer getSign() {
        return sign;
    }

    public void setSign(Integer sign) {
        this.sign = sign;
    }

    public int getPunch() {
        return punch;
    }

    public void setPunch(int punch) {
        this.punch = punch;
    }
}
