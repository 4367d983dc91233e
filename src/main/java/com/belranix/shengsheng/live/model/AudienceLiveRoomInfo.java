/*
 * Holds the details of a live room as an audience member sees it: title and live status, the
 * host's profile, online count, follow flag, stream id, RTMP address, cover and host intro. Each
 * field is a String with a plain getter and setter that does no validation or conversion. Numeric
 * or flag values therefore stay as text, and any parsing is left to the caller. A field that was
 * never set reads back as null.
 */
package com.belranix.shengsheng.live.model;

public class AudienceLiveRoomInfo {

    private String title;
    private String live_status;
    private String avatar;
    private String nickname;
    private String host_uuid;
    private String sex_type;
    private String onlines;
    /**
     * Kept as raw text and never turned into a boolean here, so callers must compare the string
     * themselves.
     */
    private String is_follow;
    private String stream_id;
    private String rtmp_url;
    private String cover_url;
    private String host_intro;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHost_uuid(String host_uuid) {
        this.host_uuid = host_uuid;
    }

    public void setSex_type(String sex_type) {
        this.sex_type = sex_type;
    }

    /**
     * Stored as given with no numeric check, so a value that is not a number passes through
     * unchanged.
     */
    public void setOnlines(String onlines) {
        this.onlines = onlines;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getTitle() {
        return title;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHost_uuid() {
        return host_uuid;
    }

    public String getSex_type() {
        return sex_type;
    }

    public String getOnlines() {
        return onlines;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getHost_intro() {
        return host_intro;
    }

    public void setHost_intro(String host_intro) {
        this.host_intro = host_intro;
    }
}
