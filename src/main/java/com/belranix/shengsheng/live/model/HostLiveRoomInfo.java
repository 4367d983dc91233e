/*
 * Holds the host-side view of a live room: title, stream id, RTMP address, live status, host id
 * and online count as strings, plus a JSONObject of stream data. The accessors are plain and
 * nothing is parsed or validated.
 */
package com.belranix.shengsheng.live.model;

import org.json.JSONObject;

public class HostLiveRoomInfo {

    private String title;
    private String stream_id;
    private String rtmp_url;
    private String live_status;
    private String host_uuid;

    /**
     * Kept as text like the other values, so a count must be parsed by the caller.
     */
    private String onlines;
    /**
     * Stored by reference, and the getter returns that same object, so a change made by any holder
     * is seen through this instance.
     */
    private JSONObject stream_json;

    public String getHost_uuid() {
        return host_uuid;
    }

    public void setHost_uuid(String host_uuid) {
        this.host_uuid = host_uuid;
    }

    public JSONObject getStream_json() {
        return stream_json;
    }

    public void setStream_json(JSONObject stream_json) {
        this.stream_json = stream_json;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setOnlines(String onlines) {
        this.onlines = onlines;
    }

    public String getTitle() {
        return title;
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

    public String getOnlines() {
        return onlines;
    }
}
