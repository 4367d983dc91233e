/*
 * Serializable ad shown among reviews: an id, title, nickname and avatar, a relaction string, a
 * stamper string, a list of PostImageInfo images, an int position, and int start and end times.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumReviewAdInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * adPosition is an int that reads 0 until set, so an unset ad and one placed at position 0
     * look the same.
     */
    private int adPosition;
    private String avatar;
    /**
     * startTime and endTime are plain ints that both read 0 until set; nothing here checks that
     * start comes before end.
     */
    private int endTime;
    private String id;
    /**
     * getImgList hands out the stored list itself, so edits made by the caller change this ad.
     */
    private ArrayList<PostImageInfo> imgList;
    private String nickname;
    private String relaction;
    private String stamper;
    private int startTime;
    private String title;

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ArrayList<PostImageInfo> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<PostImageInfo> imgList) {
        this.imgList = imgList;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public void setStamper(String stamper) {
        this.stamper = stamper;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
