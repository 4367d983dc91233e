/*
 * A plain serializable record of the last session: a launch counter plus start and end times held
 * as longs. The fixed serialVersionUID lets a stored copy still be read after compatible field
 * changes. Changing the UID makes existing stored copies fail to deserialize.
 */
package com.belranix.shengsheng.pub.model;

import java.io.Serializable;

/**
 * The last session, kept between launches: how many launches today, and when it started and
 * ended.
 */
public class StartTimeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int nowNum;
    private long startTime;
    private long endTime;

    public int getNowNum() {
        return nowNum;
    }

    public void setNowNum(int nowNum) {
        this.nowNum = nowNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
