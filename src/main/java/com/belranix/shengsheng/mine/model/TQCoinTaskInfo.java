/*
 * Plain holder for one coin task row: the title, the coins the task pays, and how many of its days
 * are done.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

/**
 * One coin task row: coins it pays and finished/total days.
 */
public class TQCoinTaskInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private int coinCount;
    private int dayCount;
    /**
     * Nothing here bounds this by dayCount; a task three days into a seven-day run holds 3 here
     * and 7 in dayCount.
     */
    private int finishDayCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public int getFinishDayCount() {
        return finishDayCount;
    }

    public void setFinishDayCount(int finishDayCount) {
        this.finishDayCount = finishDayCount;
    }

}

