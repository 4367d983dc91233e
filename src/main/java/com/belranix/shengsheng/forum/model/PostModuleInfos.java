/*
 * Describes one display block of a post detail page. moduleType holds a code from the
 * POST_MODULE_TYPE_ and POST_MUDULE_TYPE_ constants. The class has a separate payload field for
 * each kind of content (review, titles, media, jump targets, labels, recommendations). Nothing in
 * the class links a type code to a payload field or checks that only one payload is set, so the
 * using code decides which getter to read for each code. Because the class is Serializable, every
 * non-null payload must itself be Serializable, or writing fails with NotSerializableException.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <code>PostModuleInfos</code>
 * <p/>
 * 帖子详情的模块
 */
public class PostModuleInfos implements Serializable {
    /**
     * Fixed at 1L, so Java serialization accepts data written by earlier builds of this class. Any
     * incompatible field change then has to be handled by hand, because the version check will not
     * catch it.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 帖子的标题模块（括主标题副标题，以及相关话题）
     */
    public static final int POST_MODULE_TYPE_TITLE = 1;
    /**
     * 帖子的间距模块
     */
    public static final int POST_MODULE_TYPE_PARAGRAPH = 2;
    /**
     * 帖子的关联的图片模块
     */
    public static final int POST_MODULE_TYPE_IMAGE = 3;
    /**
     * 帖子的关联的Gif模块
     */
    public static final int POST_MODULE_TYPE_GIF = 4;
    /**
     * 帖子的语音模块
     */
    public static final int POST_MODULE_TYPE_AUDIO = 5;
    /**
     * 帖子的视频模块
     */
    public static final int POST_MODULE_TYPE_VIDEO = 6;
    /**
     * 精华点评模块
     */
    public static final int POST_MODULE_TYPE_REVIEW = 20;
    /**
     * 分享点评模块
     */
    public static final int POST_MODULE_TYPE_REVIEW_AD = 23;
    /**
     * 点评和问题的title
     */
    public static final int POST_MODULE_TYPE_TITLE_BAR = 19;

    /**
     * 推荐贴模块
     */
    public static final int POST_MODULE_TYPE_RECOMMEND = 21;

    /**
     * 标签模块
     */
    public static final int POST_MUDULE_TYPE_LABEL = 24;

    /**
     * 相关商品
     */
    public static final int POST_MUDULE_TYPE_GOODS = 22;
    /**
     * 空的点评项
     */
    public static final int POST_MUDULE_TYPE_EMPTY_REVIEW=25;
    /**
     * 帖子模块当为文章详情的时候（固定高度显示图片）
     */
    public static final int POST_MODULE_TYPE_REFERENCE = 8;
    /**
     * 帖子模块当为活动正文跳转的时候
     */
    public static final int POST_MODULE_TYPE_ACTIVITY_JUMP = 7;
    /**
     * 帖子的视频播放模块(android)
     */
    public static final int POST_MODULE_TYPE_VIDEO_VIEW = 11;
    /**
     * 帖子的视频播放模块（ios）
     */
    public static final int POST_MODULE_TYPE_WEBVIEW_VIDEO = 12;
    /**
     * 帖子的分隔线模块
     */
    public static final int POST_MODULE_TYPE_LINE = 9;
    /**
     * 跳转到链接
     */
    public static final int POST_MODULE_TYPE_URL = 15;
    /**
     * 跳转到别的帖子
     */
    public static final int POST_MODULE_TYPE_POST = 13;
    /**
     * 跳转到别的商品
     */
    public static final int POST_MODULE_TYPE_PRODUCT = 14;
    /**
     * 悬赏模块，在帖子正文中
     */
    public static final int POST_MODULE_TYPE_REWARD = 17;
    /**
     * 悬赏格言模块
     */
    public static final int POST_MODULE_TYPE_REWARD_GIRD = 18;


    /**
     * 当模块推荐的是个正文贴（当为意见点子和乾坤表时候）
     */
    private ForumReviewInfo reviewInfo;
    /**
     * 点评的titleBar
     */
    private ForumReviewTitleBarInfo titleBarInfo;

    /**
     * 当模块推荐的是点评广告（当为分享点评时候）
     */
    private ForumReviewAdInfo reviewAdInfo;

    /**
     * 当模块的推荐相关点评时候
     */
    private ForumGoodInfo goodInfo;


    /**
     * 问答模块
     */
    private ForumRewardListInfo rewardListInfo;

    /**
     * 当模块为帖子的时候
     */
    private PostJumpPostInfo jumpPostInfo;
    /**
     * 当模块为链接跳转的时候
     */
    private PostJumpUrlInfo jumpUrlInfo;
    /**
     * 当模块为商品跳转的时候
     */
    private PostJumpProductInfo jumpProductInfo;

    /**
     * 当模块为视频的时候
     */
    private PostVideoInfo postVideoInfo;
    /**
     * 模块为语音模块
     */
    private PostAudioInfo postAudioInfo;
    /**
     * 当模块为Gif展示
     */
    private PostGifInfo postGifInfo;
    /**
     * 当模块为图片的时候
     */
    private PostImageInfo postImageInfo;
    /**
     * 当模块只是引用的时候（正文中的固定高度显示图片）
     */
    private PostReferenceInfo postReferenceInfo;
    /**
     * 当模块为小猜答案结构模块
     */
    private ForumPostGuessRankInfo postGuessRankInfo;
    /**
     * 当模块为间隔符时候
     */
    private PostParagraphInfo postParagraphInfo;
    /**
     * 当模块为文本的时候
     */
    private PostTitleInfo postTitleInfo;
    /**
     * 当模块为点评的推荐帖子的时候
     */
    private ForumLabelPostRecommendInfo labelPostRecommendInfo;
    /**
     * 推荐贴模块
     */
    private ArrayList<ForumRecommendPostInfo> recommendPostList;

    /**
     * 某贴的点评点
     */
    private ArrayList<ForumLabelInfo> labelList;
    /**
     * 模块类型
     */
    private int moduleType;
    /**
     * 模块的显示顺序
     */
    private int sortType;


    /**
     * The only constructor, so every instance starts with a module type. All payload fields start
     * null and sortType starts at 0. super() here is the Object constructor and adds nothing.
     */
    public PostModuleInfos(int type) {
        super();
        this.moduleType = type;

    }

    /**
     * The defined codes are 1 to 9, 11 to 15 and 17 to 25; 10 and 16 are not assigned. Codes 22,
     * 24 and 25 use the POST_MUDULE_TYPE_ spelling. Nothing here checks that a stored value is one
     * of these codes.
     */
    public int getModuleType() {
        return moduleType;
    }

    /**
     * Changes only the code. It neither clears nor checks the payload fields, so callers switching
     * the type must set the matching payload themselves.
     */
    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Stored as given and 0 by default. Nothing in this class sorts by it or validates it.
     */
    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Typed as ArrayList, which is Serializable. The setter stores the caller's list itself, so
     * later changes to that list show here.
     */
    public ArrayList<ForumRecommendPostInfo> getRecommendPostList() {
        return recommendPostList;
    }

    public void setRecommendPostList(ArrayList<ForumRecommendPostInfo> recommendPostList) {
        this.recommendPostList = recommendPostList;
    }

    /**
     * Same as recommendPostList: an ArrayList reference kept as passed, and null until set.
     */
    public ArrayList<ForumLabelInfo> getLabelList() {
        return labelList;
    }

    public void setLabelList(ArrayList<ForumLabelInfo> labelList) {
        this.labelList = labelList;
    }

    public ForumPostGuessRankInfo getPostGuessRankInfo() {
        return postGuessRankInfo;
    }

    /**
     * The parameter name differs from the field, but the value is stored in postGuessRankInfo,
     * which the getter above reads.
     */
    public void setPostGuessRankInfo(ForumPostGuessRankInfo postGuessRank) {
        this.postGuessRankInfo = postGuessRank;
    }

    public ForumReviewAdInfo getReviewAdInfo() {
        return reviewAdInfo;
    }

    public void setReviewAdInfo(ForumReviewAdInfo reviewAdInfo) {
        this.reviewAdInfo = reviewAdInfo;
    }

    public ForumGoodInfo getGoodInfo() {
        return goodInfo;
    }

    public void setGoodInfo(ForumGoodInfo goodInfo) {
        this.goodInfo = goodInfo;
    }

    public ForumLabelPostRecommendInfo getLabelPostRecommendInfo() {
        return labelPostRecommendInfo;
    }

    public void setLabelPostRecommendInfo(ForumLabelPostRecommendInfo labelPostRecommendInfo) {
        this.labelPostRecommendInfo = labelPostRecommendInfo;
    }

    public PostTitleInfo getPostTitleInfo() {
        return postTitleInfo;
    }

    public void setPostTitleInfo(PostTitleInfo postTitleInfo) {
        this.postTitleInfo = postTitleInfo;
    }

    public PostParagraphInfo getPostParagraphInfo() {
        return postParagraphInfo;
    }

    public void setPostParagraphInfo(PostParagraphInfo postParagraphInfo) {
        this.postParagraphInfo = postParagraphInfo;
    }

    public PostReferenceInfo getPostReferenceInfo() {
        return postReferenceInfo;
    }

    public void setPostReferenceInfo(PostReferenceInfo postReferenceInfo) {
        this.postReferenceInfo = postReferenceInfo;
    }

    /**
     * PostImageInfo implements Serializable, so an image payload does not block serialization of
     * this module.
     */
    public PostImageInfo getPostImageInfo() {
        return postImageInfo;
    }

    public void setPostImageInfo(PostImageInfo postImageInfo) {
        this.postImageInfo = postImageInfo;
    }

    public PostGifInfo getPostGifInfo() {
        return postGifInfo;
    }

    public void setPostGifInfo(PostGifInfo postGifInfo) {
        this.postGifInfo = postGifInfo;
    }

    public PostAudioInfo getPostAudioInfo() {
        return postAudioInfo;
    }

    public void setPostAudioInfo(PostAudioInfo postAudioInfo) {
        this.postAudioInfo = postAudioInfo;
    }

    public PostVideoInfo getPostVideoInfo() {
        return postVideoInfo;
    }

    public void setPostVideoInfo(PostVideoInfo postVideoInfo) {
        this.postVideoInfo = postVideoInfo;
    }

    public PostJumpUrlInfo getJumpUrlInfo() {
        return jumpUrlInfo;
    }

    /**
     * The parameter is named postJumpUrlInfo but is stored in jumpUrlInfo. The getter/setter
     * property name is therefore "jumpUrlInfo".
     */
    public void setJumpUrlInfo(PostJumpUrlInfo postJumpUrlInfo) {
        this.jumpUrlInfo = postJumpUrlInfo;
    }

    public PostJumpProductInfo getJumpProductInfo() {
        return jumpProductInfo;
    }

    /**
     * Stored in jumpProductInfo, so the getter/setter property name is "jumpProductInfo".
     */
    public void setJumpProductInfo(PostJumpProductInfo postJumpProductInfo) {
        this.jumpProductInfo = postJumpProductInfo;
    }

    public PostJumpPostInfo getJumpPostInfo() {
        return jumpPostInfo;
    }

    /**
     * Stored in jumpPostInfo, so the getter/setter property name is "jumpPostInfo".
     */
    public void setJumpPostInfo(PostJumpPostInfo postJumpPostInfo) {
        this.jumpPostInfo = postJumpPostInfo;
    }

    public ForumReviewInfo getReviewInfo() {
        return reviewInfo;
    }

    public void setReviewInfo(ForumReviewInfo reviewInfo) {
        this.reviewInfo = reviewInfo;
    }

    public ForumReviewTitleBarInfo getTitleBarInfo() {
        return titleBarInfo;
    }

    public void setTitleBarInfo(ForumReviewTitleBarInfo titleBarInfo) {
        this.titleBarInfo = titleBarInfo;
    }

    public ForumRewardListInfo getRewardListInfo() {
        return rewardListInfo;
    }

    public void setRewardListInfo(ForumRewardListInfo rewardListInfo) {
        this.rewardListInfo = rewardListInfo;
    }
}
