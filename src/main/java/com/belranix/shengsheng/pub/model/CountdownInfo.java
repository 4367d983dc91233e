/*
 * A plain holder for a countdown's state, the seconds left and its messages; nothing here derives
 * one field from another.
 */
package com.belranix.shengsheng.pub.model;

import com.belranix.shengsheng.constants.EnumContainer;

/**
 * A countdown's state (to start, to end, none), the seconds left, and the text shown without a
 * countdown.
 */
public class CountdownInfo {

    private EnumContainer.CountdownState state;
    private int countdownTime;
    private String msg;
    /**
     * tips can be set but has no getter in this class.
     */
    private String tips;

    public EnumContainer.CountdownState getState() {
        return state;
    }

    public void setState(EnumContainer.CountdownState state) {
        this.state = state;
    }

    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        this.countdownTime = countdownTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
