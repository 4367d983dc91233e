/*
 * Plain holder of positions and counts inside the home page's recommend content, plus a refresh
 * time for the recommended posts. Each pair of first position and size marks a run of rows; for
 * example firstRecommendPostPos 5 with recommendPostSize 3 covers rows 5, 6 and 7. Nothing here
 * checks that the runs do not overlap or that they stay inside any list.
 */
package com.belranix.shengsheng.forum.model;

public class ForumHomeAdapterHelperInfo {
    /**
     * All int fields start at 0, so an unset position reads the same as a real position 0; callers
     * must set every position they rely on.
     */
    private int recommendGuessTitlePos;//推荐内容里“竞猜”位置
    private int recommendPunchTitlePos;//推荐内容里“打卡”位置
    private int firstRecommendPostPos;//推荐内容里帖子第一个位置
    private int recommendPostSize;//推荐内容里帖子的总数
    private int labelPos;//帖子分类栏目的位置
    private int firstRecommendCirclePos;//推荐圈子第一个位置
    private int recommendCircleSize;//推荐圈子的总数
    /**
     * Kept as a string exactly as set; no parsing or comparison happens here.
     */
    private String recommendPostRefreshTime;

    public int getRecommendGuessTitlePos() {
        return recommendGuessTitlePos;
    }

    public void setRecommendGuessTitlePos(int recommendGuessTitlePos) {
        this.recommendGuessTitlePos = recommendGuessTitlePos;
    }

    public int getRecommendPunchTitlePos() {
        return recommendPunchTitlePos;
    }

    public void setRecommendPunchTitlePos(int recommendPunchTitlePos) {
        this.recommendPunchTitlePos = recommendPunchTitlePos;
    }

    public String getRecommendPostRefreshTime() {
        return recommendPostRefreshTime;
    }

    public void setRecommendPostRefreshTime(String recommendPostRefreshTime) {
        this.recommendPostRefreshTime = recommendPostRefreshTime;
    }

    public int getFirstRecommendPostPos() {
        return firstRecommendPostPos;
    }

    public void setFirstRecommendPostPos(int firstRecommendPostPos) {
        this.firstRecommendPostPos = firstRecommendPostPos;
    }

    public int getRecommendPostSize() {
        return recommendPostSize;
    }

    public void setRecommendPostSize(int recommendPostSize) {
        this.recommendPostSize = recommendPostSize;
    }

    public int getLabelPos() {
        return labelPos;
    }

    public void setLabelPos(int labelPos) {
        this.labelPos = labelPos;
    }

    public int getFirstRecommendCirclePos() {
        return firstRecommendCirclePos;
    }

    public void setFirstRecommendCirclePos(int firstRecommendCirclePos) {
        this.firstRecommendCirclePos = firstRecommendCirclePos;
    }

    public int getRecommendCircleSize() {
        return recommendCircleSize;
    }

    public void setRecommendCircleSize(int recommendCircleSize) {
        this.recommendCircleSize = recommendCircleSize;
    }
}
