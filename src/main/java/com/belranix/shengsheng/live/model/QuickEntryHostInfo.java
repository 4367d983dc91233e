/*
 * Holds a host offered for quick entry: nickname, avatar, title and host id, plus separate hang-up
 * flags for the host and the audience side.
 */
package com.belranix.shengsheng.live.model;

/**
 * Description: 快速进入的主播信息
 */
public class QuickEntryHostInfo {

    private String nickName; // 主播昵称
    private String avatar; // 头像地址
    private String title;
    private String host_uuid; // 主播生id
    /**
     * Both hang-up flags start false and are set independently; setting one never changes the
     * other.
     */
    private boolean isHostHangged; // 主播是否已挂断
    private boolean isAudienceHangged; // 用户是否已挂断

    public boolean isHostHangged() {
        return isHostHangged;
    }

    /**
     * The setter names drop the "is" prefix that the field and the getter keep.
     */
    public void setHostHangged(boolean hostHangged) {
        isHostHangged = hostHangged;
    }

    public boolean isAudienceHangged() {
        return isAudienceHangged;
    }

    public void setAudienceHangged(boolean audienceHangged) {
        isAudienceHangged = audienceHangged;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHost_uuid() {
        return host_uuid;
    }

    public void setHost_uuid(String host_uuid) {
        this.host_uuid = host_uuid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
