/*
 * Plain data holder for one host entry of the live board. All values are strings, including the
 * viewer count, status and follow flag, so callers parse them themselves. Sex type, introduction,
 * status, stream id, RTMP URL and follow flag can be set but have no getter here.
 */
package com.belranix.shengsheng.live.model;

/**
 * A live host as listed on the live board: the room (title, cover, stream, status, viewer count) and the host (name, head image, sex, introduction, followed or not).
 */
public class AnchorInfo {
    /**
     * Snake-case name, matching its accessors getHost_uuid and setHost_uuid.
     */
    private String host_uuid;
    private String name;
    private String headImage;
    private String sexType;
    private String introduce;
    private String title;
    private String coverImage;
    /**
     * A string, so it must be parsed before comparing or adding counts.
     */
    private String count;  // viewers
    private String status;
    private String streamId;
    private String rtmpUrl;
    /**
     * A string flag, not a boolean.
     */
    private String isFollow;

    public String getHost_uuid() {
        return host_uuid;
    }

    public void setHost_uuid(String host_uuid) {
        this.host_uuid = host_uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
}
