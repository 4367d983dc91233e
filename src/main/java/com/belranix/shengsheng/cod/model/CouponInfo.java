/*
 * Holds one coupon: its code, face value, title, scope, use condition, validity window, and used,
 * expired and state markers, each with a plain getter and setter. No value is parsed or compared
 * here, so deciding whether a coupon is usable is left to code reading these fields.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    /**
     * The face value and the use condition are text, so any sum or comparison with them needs a
     * parse first.
     */
    private String denomination;
    /**
     * The start and end times are stored as received; no order between them is checked.
     */
    private String end_time;
    /**
     * is_expired and is_used are strings, not booleans, and are independent of state; nothing here
     * keeps the three in step.
     */
    private String is_expired;
    private String is_used;
    private String relaction;
    private String scope_title;
    private String start_time;
    /**
     * state and type are the only int fields; this class sets no range for either.
     */
    private int state;
    private String title;
    private int type;
    private String use_condition;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getScope_title() {
        return scope_title;
    }

    public void setScope_title(String scope_title) {
        this.scope_title = scope_title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUse_condition() {
        return use_condition;
    }

    public void setUse_condition(String use_condition) {
        this.use_condition = use_condition;
    }
}
