/*
 * Serializable live entry with a cover URL, a host uuid and an int type; type can be read here but
 * no method here sets it, so it stays 0 unless deserialization fills it.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumHomeLiveInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String coverUrl;
    private String hostUuid;
    private int type;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getHostUuid() {
        return hostUuid;
    }

    public void setHostUuid(String hostUuid) {
        this.hostUuid = hostUuid;
    }

    public int getType() {
        return type;
    }
}
