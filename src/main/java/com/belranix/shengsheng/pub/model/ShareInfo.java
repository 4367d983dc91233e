/*
 * A mutable share description filled in by setters and read by the share screens. Only some fields
 * can be read back: id, shareToken and shareApp have setters but no getters. defaultImgId has a
 * getter but no setter, so within this class it stays 0.
 */
package com.belranix.shengsheng.pub.model;

import android.content.Context;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a share sends: title, text, link, picture (and the picture resource used when it can't be
 * had), the text copied for "copy link", and the id and sign token of the shared thing. Passed to
 * the share screens as an extra. With an event key set, each chosen channel is tracked.
 */
public class ShareInfo implements Serializable {

    /**
     * Fixed so that a serialized instance still reads back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String copyText;
    private String shareToken;
    private boolean shareApp;
    /**
     * The event key for tracking; null or empty turns tracking off.
     */
    private String umengKey;
    private int defaultImgId;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCopyText() {
        return copyText;
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    public void setShareToken(String shareToken) {
        this.shareToken = shareToken;
    }

    public void setShareApp(boolean shareApp) {
        this.shareApp = shareApp;
    }

    public void setUmengKey(String umengKey) {
        this.umengKey = umengKey;
    }

    public int getDefaultImgId() {
        return defaultImgId;
    }

    /**
     * Tracks the share under its event key (when one is set) with one parameter, e.g. the channel.
     */
    public void addUmengEvent(Context context, String key, String value) {
        // Both null and empty keys skip tracking.
        if (umengKey != null && umengKey.length() > 0) {
            // A new map per event with a single entry; for example, key "channel" and value "copy"
            // send {channel=copy} under umengKey.
            HashMap<String, String> params = new HashMap<>();
            params.put(key, value);
            AnalyticsUtils.trackEventWithParams(context, umengKey, params);
        }
    }
}
