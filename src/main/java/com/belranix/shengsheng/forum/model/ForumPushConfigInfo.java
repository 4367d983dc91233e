/*
 * Holds push-notification settings as six strings: a schedule switch with from and to bounds, and
 * three on/off switches. It implements Serializable with a fixed serialVersionUID and only stores
 * and returns values.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumPushConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Each switch is a String rather than a boolean, so what counts as on depends on how the
     * caller compares the text; a never-set switch is null.
     */
    private String is_scheduled;
    /**
     * schedule_from and schedule_to are free text; nothing here checks their format or that from
     * comes before to.
     */
    private String schedule_from;
    private String schedule_to;
    private String is_reviews_on;
    private String is_replies_on;
    private String is_re_replies_on;

    /**
     * The accessor names keep the underscores of the fields, so the bean property names are
     * Is_scheduled and so on; renaming a field without its accessors breaks that match.
     */
    public String getIs_scheduled() {
        return is_scheduled;
    }

    public void setIs_scheduled(String is_scheduled) {
        this.is_scheduled = is_scheduled;
    }

    public String getSchedule_from() {
        return schedule_from;
    }

    public void setSchedule_from(String schedule_from) {
        this.schedule_from = schedule_from;
    }

    public String getSchedule_to() {
        return schedule_to;
    }

    public void setSchedule_to(String schedule_to) {
        this.schedule_to = schedule_to;
    }

    public String getIs_reviews_on() {
        return is_reviews_on;
    }

    public void setIs_reviews_on(String is_reviews_on) {
        this.is_reviews_on = is_reviews_on;
    }

    public String getIs_replies_on() {
        return is_replies_on;
    }

    public void setIs_replies_on(String is_replies_on) {
        this.is_replies_on = is_replies_on;
    }

    public String getIs_re_replies_on() {
        return is_re_replies_on;
    }

    public void setIs_re_replies_on(String is_re_replies_on) {
        this.is_re_replies_on = is_re_replies_on;
    }
}
