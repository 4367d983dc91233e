/*
 * Describes one module of a list, tagged by moduleType with one of the three constants: living,
 * not-living title or not-living. A module can carry a single AnchorInfo and a list of AnchorInfo.
 */
package com.belranix.shengsheng.live.model;

import java.util.List;

public class LaModuleInfo {

    /**
     * 直播中的LA类型
     */
    public static final int MODULE_TYPE_LIVING = 1;
    /**
     * LA类型： 未直播标题
     */
    public static final int MODULE_TYPE__NOT_LIVING_TITLE = 2;
    /**
     * 未直播中的LA类型
     */
    public static final int MODULE_TYPE_NOT_LIVING = 3;

    /**
     * The type is set at construction, but setModuleType can replace it later, and nothing limits
     * it to the three constants.
     */
    public LaModuleInfo(int moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * This field shares its name with its type; in expressions such as the getter's return, the
     * simple name refers to the field.
     */
    private AnchorInfo AnchorInfo;
    private int moduleType;

    private String title;

    private List<AnchorInfo> liveList;

    public AnchorInfo getAnchorInfo() {
        return AnchorInfo;
    }

    public void setAnchorInfo(AnchorInfo AnchorInfo) {
        this.AnchorInfo = AnchorInfo;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public List<AnchorInfo> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<AnchorInfo> liveList) {
        this.liveList = liveList;
    }
}
