/*
 * Carries two network flags given at construction: whether the connection is mobile and whether a
 * network is connected.
 */
package com.belranix.shengsheng.forum.model;

public class EventNetChangeInfo {
    private boolean isMobile;
    private boolean isNetworkConnected;

    public EventNetChangeInfo(boolean isMobile, boolean isNetworkConnected) {
        this.isMobile = isMobile;
        this.isNetworkConnected = isNetworkConnected;
    }

    public boolean isMobile() {
        return this.isMobile;
    }

    /**
     * Writes the same flag that isMobile() returns.
     */
    public void setIsWifiChangeToMobile(boolean isMobile) {
        this.isMobile = isMobile;
    }

    public boolean isNetworkConnected() {
        return this.isNetworkConnected;
    }

    public void setIsNetworkConnected(boolean isNetworkConnected) {
        this.isNetworkConnected = isNetworkConnected;
    }
}
