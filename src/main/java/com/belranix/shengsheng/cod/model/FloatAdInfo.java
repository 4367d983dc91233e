/*
 * Holds one floating ad: id, name, title, picture, relaction, type, a receive value, a timeout and
 * a tracking code. A static helper picks the ad of a wanted type out of a list, and umengRecord
 * sends an analytics event carrying this ad's id and title through AnalyticsUtils.
 */
package com.belranix.shengsheng.cod.model;

import android.app.Activity;

import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FloatAdInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String picUrl;
    private int receive;
    private String relaction;
    /**
     * timeOut is a long set from outside; this class never compares it with the clock.
     */
    private long timeOut;
    private int type;
    private String title;
    private String trackCode;

    /**
     * The first ad of the given type in the list, or null when there is none.
     */
    public static FloatAdInfo getMFloatType(List<FloatAdInfo> list, int type) {
        // A null list gives null at once instead of throwing.
        if (list != null) {
            for (FloatAdInfo info : list) {
                // Null entries are skipped, and the loop returns on the first match, so when
                // several ads share a type only the earliest in list order is found. Example:
                // types 2, 3, 3 asked for type 3 give the second entry.
                if (info != null && info.getType() == type) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Records an analytics event for this ad, with its id and title.
     */
    public void umengRecord(Activity activity, String eventId) {
        // A new map is built for each call; id and title go in as they are, so an unset one
        // becomes a null value, which HashMap allows.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("title", title);
        AnalyticsUtils.trackEventWithParams(activity, eventId, params);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackCode(String trackCode) {
        this.trackCode = trackCode;
    }
}
