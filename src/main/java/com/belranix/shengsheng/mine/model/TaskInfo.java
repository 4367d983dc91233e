/*
 * Holds one row of a task list, where viewType picks among the TITLE, ITEM_VIEW and MORE_VIEW
 * layouts and moreTask can nest further TaskInfo rows under it. The constructor sets only
 * viewType, so every other int starts at 0 and every reference at null until its setter runs. The
 * getters and setters only read and write the fields, with no checks.
 */
package com.belranix.shengsheng.mine.model;

import java.util.List;

public class TaskInfo
{
    /**
     * View-type codes 1 to 3 for the viewType field; nothing here limits viewType to these values,
     * since the constructor and setViewType accept any int.
     */
    public static final int ITEM_VIEW = 2;
    public static final int MORE_VIEW = 3;
    public static final int TITLE = 1;

    private int complete_status;

    private int day_count;

    private int experience;
    private int finish_day_count;
    private String id;
    /**
     * Child rows are kept by reference, so getMoreTask returns this same list and changes made
     * through it show up here; it is null until setMoreTask is called.
     */
    private List<TaskInfo> moreTask;
    private String relaction;
    private String title;

    private int tqcoin;

    private int type;
    private int viewType;

    public TaskInfo(int viewType) {
        this.viewType = viewType;
    }

    public int getComplete_status() {
        return complete_status;
    }

    public void setComplete_status(int complete_status) {
        this.complete_status = complete_status;
    }

    public int getDay_count() {
        return day_count;
    }

    public void setDay_count(int day_count) {
        this.day_count = day_count;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getFinish_day_count() {
        return finish_day_count;
    }

    public void setFinish_day_count(int finish_day_count) {
        this.finish_day_count = finish_day_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<TaskInfo> getMoreTask() {
        return moreTask;
    }

    public void setMoreTask(List<TaskInfo> moreTask) {
        this.moreTask = moreTask;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTqcoin()
    {
        return this.tqcoin;
    }

    public void setTqcoin(int tqcoin)
    {
        this.tqcoin = tqcoin;
    }

    public int getType()
    {
        return this.type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getViewType()
    {
        return this.viewType;
    }

    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }
}
