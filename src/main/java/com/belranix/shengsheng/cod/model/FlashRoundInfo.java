/*
 * Holds the state of one flash-sale round for display. It keeps start and end times, an id, and a
 * going flag as an int. It also keeps tip text in plain and styled form, a title, and separate
 * hour, minute and second strings for a countdown. The four ROUND_TYPE constants give the int
 * codes 0, 1, 2 and -1. The class is a plain holder whose fields are set and read by other code.
 */
package com.belranix.shengsheng.cod.model;

public class FlashRoundInfo {

    /**
     * The codes are distinct ints, including -1, so a switch over them needs no overlap handling.
     * Code that stores or compares these must use the constants, not the literals.
     */
    public final static int ROUND_TYPE_FROM_START = 0; //专场开始
    public final static int ROUND_TYPE_FROM_END = 1; //专场剩余终
    public final static int ROUND_TYPE_FROM_WAIT = 2;
    public final static int ROUND_TYPE_OVER_END = -1;

    /**
     * aId is a long, matching the Long keys of FlashSaleModel.roundMap.
     */
    private long aId;
    private long startTime;
    private long endTime;
    /**
     * isGoing is an int, not a boolean, so callers compare it against a numeric value.
     */
    private int isGoing;
    private String tips;
    /**
     * tipsView is a CharSequence, so it can carry styled text such as a Spanned, while tips stays
     * a plain String.
     */
    private CharSequence tipsView;
    private boolean hasRequestData;//当前时间段是否请求过数据
    private CharSequence roundTitle;
    /**
     * The countdown parts are Strings, so padding such as a leading zero is applied before they
     * are stored.
     */
    private String hour;
    private String minute;
    private String seconds;
    private boolean isTimeVisible;
    private int clockResouceId;




    public long getaId() {
        return aId;
    }

    public void setaId(long aId) {
        this.aId = aId;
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

    public int getIsGoing() {
        return isGoing;
    }

    public void setIsGoing(int isGoing) {
        this.isGoing = isGoing;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public CharSequence getTipsView() {
        return tipsView;
    }

    public void setTipsView(CharSequence tipsView) {
        this.tipsView = tipsView;
    }

    public boolean isHasRequestData() {
        return hasRequestData;
    }

    public void setHasRequestData(boolean hasRequestData) {
        this.hasRequestData = hasRequestData;
    }

    public CharSequence getRoundTitle() {
        return roundTitle;
    }

    public void setRoundTitle(CharSequence roundTitle) {
        this.roundTitle = roundTitle;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public boolean isTimeVisible() {
        return isTimeVisible;
    }

    /**
     * The setter drops the "is" prefix that the getter keeps. Bean-style tools therefore pair them
     * as the property timeVisible.
     */
    public void setTimeVisible(boolean isTimeVisible) {
        this.isTimeVisible = isTimeVisible;
    }

    public int getClockResouceId() {
        return clockResouceId;
    }

    public void setClockResouceId(int clockResouceId) {
        this.clockResouceId = clockResouceId;
    }
}
