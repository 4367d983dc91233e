/*
 * Mutable holder for statistics start-up data: an id, three extra strings, resume and pause times,
 * a time value and a start count, all set through accessors.
 */
package com.belranix.shengsheng.pub.model;

/**
 *  统计初始化信息
 */
public class StatInitInfo {
    private int id;
    private String extthree;
    private String exttwo;
    private String extone;
    /**
     * The times are ints and no unit or conversion appears in this class, so what they hold is up
     * to the callers.
     */
    private int resumetime;
    private int pausetime;
    private int time;
    private int startcount;

    /**
     * Leaves every int at 0 and every string null.
     */
    public StatInitInfo() {
    }

    /**
     * Sets id, resumetime, pausetime and startcount; time and the three ext strings stay 0 and
     * null.
     */
    public StatInitInfo(int id, int resumetime, int pausetime,
                        int startcount) {
        super();
        this.id = id;
        this.resumetime = resumetime;
        this.pausetime = pausetime;
        this.startcount = startcount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExtone() {
        return extone;
    }

    public void setExtone(String extone) {
        this.extone = extone;
    }

    public String getExttwo() {
        return exttwo;
    }

    public void setExttwo(String exttwo) {
        this.exttwo = exttwo;
    }

    public String getExtthree() {
        return extthree;
    }

    public void setExtthree(String extthree) {
        this.extthree = extthree;
    }

    public int getResumetime() {
        return resumetime;
    }

    public void setResumetime(int resumetime) {
        this.resumetime = resumetime;
    }

    public int getPausetime() {
        return pausetime;
    }

    public void setPausetime(int pausetime) {
        this.pausetime = pausetime;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStartcount() {
        return startcount;
    }

    public void setStartcount(int startcount) {
        this.startcount = startcount;
    }
}
