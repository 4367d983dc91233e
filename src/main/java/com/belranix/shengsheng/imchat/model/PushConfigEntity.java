/*
 * Holds push notification settings as seven strings. These are on/off style flags for strangers,
 * reviews, replies and replies to replies, plus a scheduled flag and the schedule's from and to
 * bounds. Nothing here parses or checks the values, so the flag encoding and time format are
 * whatever the caller stores.
 */
package com.belranix.shengsheng.imchat.model;

public class PushConfigEntity {
    /**
     * No constructor is declared, so the implicit one leaves every field null until its setter
     * runs.
     */
    private String  is_stranger_on;
    private String  is_scheduled;
    private String  schedule_from;
    private String  schedule_to;
    private String  is_reviews_on;
    private String  is_replies_on;
    private String  is_re_replies_on;

    public void setIs_stranger_on(String is_stranger_on) {
        this.is_stranger_on = is_stranger_on;
    }

    public void setIs_scheduled(String is_scheduled) {
        this.is_scheduled = is_scheduled;
    }

    /**
     * Stores its argument in schedule_from, which getSchedule_from returns.
     */
    public void setSchedule_from(String schedule_form) {
        this.schedule_from = schedule_form;
    }

    public void setSchedule_to(String schedule_to) {
        this.schedule_to = schedule_to;
    }

    public void setIs_reviews_on(String is_reviews_on) {
        this.is_reviews_on = is_reviews_on;
    }

    public void setIs_replies_on(String is_replies_on) {
        this.is_replies_on = is_replies_on;
    }

    public void setIs_re_replies_on(String is_re_replies_on) {
        this.is_re_replies_on = is_re_replies_on;
    }

    public String getIs_stranger_on() {
        return is_stranger_on;
    }

    public String getIs_scheduled() {
        return is_scheduled;
    }

    public String getSchedule_from() {
        return schedule_from;
    }

    public String getSchedule_to() {
        return schedule_to;
    }

    public String getIs_reviews_on() {
        return is_reviews_on;
    }

    public String getIs_replies_on() {
        return is_replies_on;
    }

    public String getIs_re_replies_on() {
        return is_re_replies_on;
    }
}
