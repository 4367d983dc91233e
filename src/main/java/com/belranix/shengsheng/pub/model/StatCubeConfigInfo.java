/*
 * Holds an on/off switch and two interval integers, which start as false and 0 until set.
 */
package com.belranix.shengsheng.pub.model;

/**
 *    关于统计的配置信息
 */
public class StatCubeConfigInfo {

    private boolean isOn;

    public boolean isOn() {
        return isOn;
    }

    /**
     * The setter is named setOn and the getter isOn, so bean tools see the property as "on".
     */
    public void setOn(boolean on) {
        isOn = on;
    }

    private int interval_time;
    private int interval_start;


    public int getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(int interval_time) {
        this.interval_time = interval_time;
    }

    public int getInterval_start() {
        return interval_start;
    }

    public void setInterval_start(int interval_start) {
        this.interval_start = interval_start;
    }

}
