/*
 * Carries the data for one module of the mall home page. It holds an int type taken from the
 * constants below, plus whichever payload fields the producer fills, such as entry, article,
 * notice, gallery, promotion, banner or drag lists. The type is fixed at construction and can
 * change later through setModuleType or setPortalType, because both write the same field. Nothing
 * here links a type to a payload or checks that the matching field is set, so readers must
 * null-check the field they expect. Setters keep the passed references, so later edits to a passed
 * list show through the module.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MallHomeModuleInfo implements Serializable {
    /**
     * Fixed version id, so instances written earlier still read back after fields are added;
     * changing the value makes those old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The module types run from 1 to 17 with no gaps or repeats. They share a range with
     * MallPortalModuleInfo's constants but not meanings: 1 is ENTRANCE here and HOT_RECOMMEND
     * there, and only 2 names the beauty guide in both.
     */
    public static final int MODULE_TYPE_ENTRANCE = 1;
    public static final int MODULE_TYPE_BEAUTY_GUIDE = 2;
    public static final int MODULE_TYPE_ARTICLE = 3;
    public static final int MODULE_TYPE_RECOMMEND = 4;
    public static final int MODULE_TYPE_PROMOTION = 5;
    public static final int MODULE_TYPE_GALLERY = 6;
    public static final int MODULE_TYPE_DIY = 7;
    public static final int MODULE_TYPE_NOTICE = 8;
    public static final int MODULE_TYPE_TITLE = 9;
    public static final int MODULE_TYPE_DIVIDER_LINE = 10;
    public static final int MODULE_TYPE_DIVIDER_SPACE = 11;
    public static final int MODULE_TYPE_FOOT = 12;

    //交错的
    public static final int MODULE_TYPE_STAGGERED = 13;
    public static final int MODULE_TYPE_DIY_NEW = 14;

    /**
     * 推广
     */
    public static final int MODULE_TYPE_PROMOTION_NEW = 15;
    /**
     * Banner
     */
    public static final int MODULE_TYPE_BANNER = 16;
    /**
     * 拖动效果
     */
    public static final int MODULE_TYPE_DRAG = 17;

    /**
     * Plain int that reads 0 when never set; the class gives it no color format.
     */
    public int getBg_color() {
        return bg_color;
    }

    public void setBg_color(int bg_color) {
        this.bg_color = bg_color;
    }

    private int id;
    private int moduleType;
    private List<MallPortalEntrancesInfo> entranceList; // 入口列表
    private List<MallHomeArticleInfo> articleList; // 文章列表信息
    private List<MallPortalNoticeInfo> noticeList;
    private MallPortalBeautyGuideInfo beautyGuideInfo;
    /**
     * Array form of beauty guide data, kept apart from the single beautyGuideInfo; setting one
     * never touches the other.
     */
    private MallPortalBeautyGuideInfo[] beautyGuideInfos;
    private List<MallHomeGalleryInfo> galleryList; // 切换图片列表信息
    private List<MallPortalPromotionInfo> promotionInfoList;
    /**
     * Both sizes stay 0 until set, so any ratio built from them, such as height over width, must
     * guard against 0 first.
     */
    private int displayHeight;
    private int displayWidth;
    private MallPortalTitleInfo titleInfo;
    private int divider;
    private MallCustomModelInfo mallCustomModelInfo;
    private MallPortalComponentInfo componentInfo;
    /**
     * Declared as ArrayList, which is Serializable, so this container always serializes; the List
     * fields serialize only if the list instance stored in them does.
     */
    private ArrayList<MallPortalHotGoodsInfo> hotGoodsInfoList;

    public List<MallPortalDragInfo> getDragList() {
        return dragList;
    }

    public void setDragList(List<MallPortalDragInfo> dragList) {
        this.dragList = dragList;
    }

    private List<MallPortalDragInfo> dragList;
    private int bg_color;

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    /**
     * Banner数据
     */
    private List<MallPortalBannerInfo> bannerList;

    public List<MallPortalBannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<MallPortalBannerInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public MallCustomModelInfo getMallCustomModelInfo() {
        return mallCustomModelInfo;
    }

    public void setMallCustomModelInfo(MallCustomModelInfo mallCustomModelInfo) {
        this.mallCustomModelInfo = mallCustomModelInfo;
    }

    public MallPortalBeautyGuideInfo getBeautyGuideInfo() {
        return beautyGuideInfo;
    }

    public void setBeautyGuideInfo(MallPortalBeautyGuideInfo beautyGuideInfo) {
        this.beautyGuideInfo = beautyGuideInfo;
    }

    public int getDivider() {
        return divider;
    }

    public void setDivider(int divider) {
        this.divider = divider;
    }


    public List<MallPortalNoticeInfo> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<MallPortalNoticeInfo> noticeList) {
        this.noticeList = noticeList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public List<MallPortalEntrancesInfo> getEntranceList() {
        return entranceList;
    }

    public void setEntranceList(List<MallPortalEntrancesInfo> entranceList) {
        this.entranceList = entranceList;
    }

    public List<MallHomeArticleInfo> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<MallHomeArticleInfo> articleList) {
        this.articleList = articleList;
    }

    public List<MallPortalPromotionInfo> getPromotionInfoList() {
        return promotionInfoList;
    }

    public void setPromotionInfoList(List<MallPortalPromotionInfo> promotionInfoList) {
        this.promotionInfoList = promotionInfoList;
    }

    public List<MallHomeGalleryInfo> getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(List<MallHomeGalleryInfo> galleryList) {
        this.galleryList = galleryList;
    }

    /**
     * The only constructor, so every module gets a type at creation; object fields start null and
     * int fields start 0.
     */
    public MallHomeModuleInfo(int moduleType) {
        this.moduleType = moduleType;
    }

    // The portal type is the same value as the module type
    public int getPortalType() {
        return moduleType;
    }

    /**
     * Writes moduleType as well, so this and setModuleType overwrite each other and the last call
     * wins.
     */
    public void setPortalType(int moduleType) {
        this.moduleType = moduleType;
    }

    public MallPortalTitleInfo getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(MallPortalTitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }


    public MallPortalBeautyGuideInfo[] getBeautyGuideInfos() {
        return beautyGuideInfos;
    }

    public void setBeautyGuideInfos(MallPortalBeautyGuideInfo[] beautyGuideInfos) {
        this.beautyGuideInfos = beautyGuideInfos;
    }

    public MallPortalComponentInfo getComponentInfo() {
        return componentInfo;
    }

    public void setComponentInfo(MallPortalComponentInfo componentInfo) {
        this.componentInfo = componentInfo;
    }

    public ArrayList<MallPortalHotGoodsInfo> getHotGoodsInfoList() {
        return hotGoodsInfoList;
    }

    /**
     * Takes ArrayList rather than List, so a caller holding another List kind must copy it into an
     * ArrayList first.
     */
    public void setHotGoodsInfoList(ArrayList<MallPortalHotGoodsInfo> hotGoodsInfoList) {
        this.hotGoodsInfoList = hotGoodsInfoList;
    }
}
