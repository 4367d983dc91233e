/*
 * Carries one portal module: an int portalType taken from the constants, plus a title, a beauty
 * guide array, a component or a hot goods list. The type is set at construction and can change
 * later; nothing checks it or ties it to the payload fields, which stay null until set.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MallPortalModuleInfo implements Serializable {
    /**
     * Fixed version id keeps older serialized modules readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
    public static final int PORTAL_TYPE_MODULE_TITLE = 0;
    public static final int PORTAL_TYPE_HOT_RECOMMEND = 1;
    public static final int PORTAL_TYPE_BEAUTY_GUIDE = 2;
    public static final int PORTAL_TYPE_MODULE_TITLE_BEAUTY = 3;

    /**
     * COMPONENT_MIN and COMPONENT_MAX mark a span of component types that starts right after 3,
     * the last named type; nothing here tests portalType against them, so any int is accepted.
     */
    public static final int PORTAL_TYPE_COMPONENT_MIN = 4;
    public static final int PORTAL_TYPE_COMPONENT_MAX = 40;
    private int portalType;
    private MallPortalTitleInfo titleInfo;
    private MallPortalBeautyGuideInfo[] beautyGuideInfos;
    private MallPortalComponentInfo componentInfo;
    private ArrayList<MallPortalHotGoodsInfo> hotGoodsInfoList;

    public MallPortalModuleInfo(int portalType) {
        this.portalType = portalType;
    }

    public int getPortalType() {
        return portalType;
    }

    public void setPortalType(int portalType) {
        this.portalType = portalType;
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

    public void setHotGoodsInfoList(ArrayList<MallPortalHotGoodsInfo> hotGoodsInfoList) {
        this.hotGoodsInfoList = hotGoodsInfoList;
    }
}
