/*
 * Holds a live room record: title, cover, stream id, RTMP address, live status, host profile,
 * online count and follow flag as strings, plus a JSONObject of stream data. Every accessor stores
 * or returns the value as is, with no parsing or checks. Unset fields read back as null.
 */
package com.belranix.shengsheng.live.model;

import org.json.JSONObject;

public class LiveRoomInfo {

    private String title;
    private String cover_url;
    private String stream_id;
    private String rtmp_url;
    private String live_status;
    private String avatar;
    private String nickname;
    private String host_uuid;
    private String sex_type;
    /**
     * A count kept as text, so callers parse it themselves and handle null or non-numeric values.
     */
    private String onlines;
    /**
     * Left as the raw string; this class does no "1" to boolean conversion of the kind
     * LiveUserInfo performs.
     */
    private String is_follow;

    /**
     * Held by reference, so the object returned by the getter is the same one that was set, and
     * edits through either are shared.
     */
    private JSONObject stream_json;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setStream_json(JSONObject stream_json) {
        this.stream_json = stream_json;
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

    public void setOnlines(String onlines) {
        this.onlines = onlines;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public String getLive_status() {
        return live_status;
    }

    public JSONObject getStream_json() {
        return stream_json;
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
}
