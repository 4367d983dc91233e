/*
 * Carries the cover URL and host intro for the user's own live room, with plain getters and
 * setters and nulls until set.
 */
package com.belranix.shengsheng.live.model;

public class MyLiveRoomInfo {

    private String coverUrl;
    private String hostIntro;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getHostIntro() {
        return hostIntro;
    }

    public void setHostIntro(String hostIntro) {
        this.hostIntro = hostIntro;
    }
}
