/*
 * Describes one home page module: moduleType picks which kind it is, and the matching list or
 * object field carries its content, with title, more-link and refresh settings beside it. The
 * class only stores values; nothing ties moduleType to which content field is filled, so getters
 * for the other kinds return null unless set. Two numbering sets live here, MODULE_TYPE_ values
 * for moduleType and TYPE_ values, and their numbers overlap, so a number must not be read against
 * the wrong set.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumHomeModuleInfo {

    public static final int MODULE_TYPE_MY_CIRCLE = 1;//我的圈子
    public static final int MODULE_TYPE_RECOMMEND_CIRCLE = 2;//推荐圈子
    public static final int MODULE_TYPE_LIANG_POSTS = 3;//漂亮值荣誉榜
    public static final int MODULE_TYPE_HOT_POSTS = 4;//热门帖子
    public static final int MODULE_TYPE_FAV_POSTS = 5;//圈主推荐
    public static final int MODULE_TYPE_RECOMMEND_GUESS = 6;//推荐竞猜
    public static final int MODULE_TYPE_RECOMMEND_PUNCH = 7;//推荐打卡
    /**
     * Shares the value 3 with MODULE_TYPE_LIANG_POSTS, so moduleType alone cannot tell the two
     * apart, and one switch cannot use both as case labels.
     */
    public static final int MODULE_TYPE_RECOMMEND_POST = 3;//推荐帖子
    /**
     * Likewise equals MODULE_TYPE_RECOMMEND_PUNCH at 7; code testing for 7 matches both names.
     */
    public static final int MODULE_TYPE_RECOMMEND_POST_EMPTY = 7;//空的推荐帖子
    public static final int MODULE_TYPE_RECOMMEND_VOTE = 8;//推荐投票
    /**
     * MODULE_TYPE_LABEL through MODULE_TYPE_MORE_RECOMMEND take 9 to 13, so every value from 1 to
     * 13 is already in use, with 3 and 7 used twice; a new kind needs a value outside that range.
     */
    public static final int MODULE_TYPE_LABEL = 9;
    public static final int MODULE_TYPE_COMMON = 10;
    public static final int MODULE_TYPE_LIVE = 11;
    public static final int MODULE_TYPE_TITLE = 12;//帖子头部展会
    public static final int MODULE_TYPE_MORE_RECOMMEND = 13;//更多推荐

    /**
     * A second numbering from 1 to 8, separate from the MODULE_TYPE_ values; for example 5 here is
     * TYPE_RECOMMEND_GUESS, while MODULE_TYPE_ 5 is MODULE_TYPE_FAV_POSTS.
     */
    public static final int TYPE_LINAG_POST = 1;//漂亮值
    public static final int TYPE_HOT_POSTS = 2;//热门帖子标题
    public static final int TYPE_FAV_POSTS = 3;//圈主推荐标题
    public static final int TYPE_RECOMMEND_CIRCLE = 4;//推荐圈子
    public static final int TYPE_RECOMMEND_GUESS = 5;//推荐竞猜
    public static final int TYPE_RECOMMEND_PUNCH = 6;//推荐打卡
    public static final int TYPE_RECOMMEND_VOTE = 7;//推荐投票
    public static final int TYPE_RECOMMEND_LABEL = 8;//帖子标签


    /**
     * Set by the constructor and changeable later through setModuleType; it selects which of the
     * content fields below is meant.
     */
    private int moduleType;//首页模块类型
    private int moreType;//查看更多跳转类型
    private int titleType;//首页帖子列表顶部展会类型
    private String moreName;//检查更多名称
    private String id;//首页标签id
    private String moduleName;//首页模块名称
    private boolean isChange;//首页模块是否可刷新
    /**
     * A stored flag, not worked out from the lists, so it stays false on an empty list until
     * setIsEmpty is called.
     */
    private boolean isEmpty;//判断ForumHomeVpAdapter是否为空
    /**
     * myCircleList and recommendCircleList both hold ForumCategoryInfo, so the field, not the
     * element type, tells the two apart.
     */
    private ArrayList<ForumCategoryInfo> myCircleList;//我的圈子
    private ArrayList<ForumCategoryInfo> recommendCircleList;//推荐圈子信息列表
    /**
     * liangPostsList, hotPostsList and favPostsList share ForumListInfo elements; which list is
     * read depends on moduleType.
     */
    private ArrayList<ForumListInfo> liangPostsList;//漂亮值排行榜
    private ArrayList<ForumListInfo> hotPostsList;//热门帖子
    private ArrayList<ForumListInfo> favPostsList;//圈主推荐列表
    private ArrayList<ForumHomeRecommendVoteInfo> voteList;//推荐投票
    private ArrayList<ForumHomeRecommendPunchInfo> recommendPunchInfoList;//推荐打卡
    /**
     * The guess kind holds a single object rather than a list, unlike the other content fields.
     */
    private ForumHomeRecommendGuessInfo recommendGuessInfo;//推荐竞猜
    private ArrayList<ForumLabelInfo> labelList;//帖子标签
    private ArrayList<ForumHomeCommonInfo> homeCommonList;//常用应用
    /**
     * Kept as a string exactly as set; no time parsing happens here.
     */
    private String recommendPostRefreshTime;//推荐帖子时刷新时间戳
    private ArrayList<ForumHomeLiveInfo> liveList;//直播

    /**
     * The only constructor, so every instance is created with a module type; all other fields
     * start as null, 0 or false.
     */
    public ForumHomeModuleInfo(int moduleType){
        this.moduleType = moduleType;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getMoreName() {
        return moreName;
    }

    public void setMoreName(String moreName) {
        this.moreName = moreName;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setIsChange(boolean isChange) {
        this.isChange = isChange;
    }

    public int getMoreType() {
        return moreType;
    }

    public void setMoreType(int moreType) {
        this.moreType = moreType;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setIsEmpty(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Getters return the stored lists themselves, so edits to a returned list show up in this
     * module.
     */
    public ArrayList<ForumCategoryInfo> getMyCircleList() {
        return myCircleList;
    }

    public void setMyCircleList(ArrayList<ForumCategoryInfo> myCircleList) {
        this.myCircleList = myCircleList;
    }

    public ArrayList<ForumCategoryInfo> getRecommendCircleList() {
        return recommendCircleList;
    }

    public void setRecommendCircleList(ArrayList<ForumCategoryInfo> recommendCircleList) {
        this.recommendCircleList = recommendCircleList;
    }

    public ArrayList<ForumListInfo> getLiangPostsList() {
        return liangPostsList;
    }

    public void setLiangPostsList(ArrayList<ForumListInfo> liangPostsList) {
        this.liangPostsList = liangPostsList;
    }

    public ArrayList<ForumListInfo> getHotPostsList() {
        return hotPostsList;
    }

    public void setHotPostsList(ArrayList<ForumListInfo> hotPostsList) {
        this.hotPostsList = hotPostsList;
    }

    public ArrayList<ForumListInfo> getFavPostsList() {
        return favPostsList;
    }

    public void setFavPostsList(ArrayList<ForumListInfo> favPostsList) {
        this.favPostsList = favPostsList;
    }

    public ForumHomeRecommendGuessInfo getRecommendGuessInfo() {
        return recommendGuessInfo;
    }

    public void setRecommendGuessInfo(ForumHomeRecommendGuessInfo recommendGuessInfo) {
        this.recommendGuessInfo = recommendGuessInfo;
    }

    public ArrayList<ForumHomeRecommendPunchInfo> getRecommendPunchInfoList() {
        return recommendPunchInfoList;
    }

    public void setRecommendPunchInfoList(ArrayList<ForumHomeRecommendPunchInfo> recommendPunchInfoList) {
        this.recommendPunchInfoList = recommendPunchInfoList;
    }

    public ArrayList<ForumHomeRecommendVoteInfo> getVoteList() {
        return voteList;
    }

    public void setVoteList(ArrayList<ForumHomeRecommendVoteInfo> voteList) {
        this.voteList = voteList;
    }

    public ArrayList<ForumLabelInfo> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<ForumLabelInfo> labelList) {
        this.labelList = labelList;
    }

    public ArrayList<ForumHomeCommonInfo> getHomeCommonList() {
        return homeCommonList;
    }

    public void setHomeCommonList(ArrayList<ForumHomeCommonInfo> homeCommonList) {
        this.homeCommonList = homeCommonList;
    }

    public String getRecommendPostRefreshTime() {
        return recommendPostRefreshTime;
    }

    public void setRecommendPostRefreshTime(String recommendPostRefreshTime) {
        this.recommendPostRefreshTime = recommendPostRefreshTime;
    }

    public ArrayList<ForumHomeLiveInfo> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<ForumHomeLiveInfo> liveList) {
        this.liveList = liveList;
    }
}
