package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打卡提醒设置，以序列化字符串存放在 AppPreferences 中。
 */
public class PunchClockNoticeEntity implements Serializable {
    /**
     * Holds a reminder time as an hour and a minute with an isPm flag, plus a list of weekday
     * on/off flags. Nothing here limits hour or minute to a range.
     */
    private static final long serialVersionUID = 1L;
    private boolean isPm;
    private int hour;
    private int minute;
    /**
     * The weekday list is kept by reference, and its length and day order are not fixed here. A
     * null element throws NullPointerException if it is unboxed to boolean.
     */
    private ArrayList<Boolean> weekNoticeSelected;

    public boolean isPm() {
        return isPm;
    }

    public void setIsPm(boolean isPm) {
        this.isPm = isPm;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public ArrayList<Boolean> getWeekNoticeSelected() {
        return weekNoticeSelected;
    }

    public void setWeekNoticeSelected(ArrayList<Boolean> weekNoticeSelected) {
        this.weekNoticeSelected = weekNoticeSelected;
    }
}
