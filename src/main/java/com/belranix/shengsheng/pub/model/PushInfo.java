/*
 * The fields carry the payload's short key names, so renaming a field changes which key is read.
 */
package com.belranix.shengsheng.pub.model;

/**
 * A push message's payload (read with Gson): title t, text msg, the route to open jumpUrl, and
 * the notify type nt.
 */
public class PushInfo {

    /**
     * A silent push shows no notification.
     */
    public static final String NOTIFY_TYPE_SILENCE = "0";

    private String t;
    private String msg;
    private String nt;
    private String jumpUrl;

    public String getT() {
        return t;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A payload without nt reads as "" (not silent).
     */
    public String getNt() {
        // Callers can compare with NOTIFY_TYPE_SILENCE without a null check.
        return nt != null ? nt : "";
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
