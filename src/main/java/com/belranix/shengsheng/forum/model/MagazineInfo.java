/*
 * Pairs one magazine header (homeInfo) with its list of item entries. Both start null. setList
 * stores the caller's list reference itself, so later changes to that list show through getList.
 */
package com.belranix.shengsheng.forum.model;

import java.util.List;

/**
 * <code>MagazineInfo.java</code>
 * <p/>
 * 热刊实体类
 */
public class MagazineInfo {
    private MagazineHomeInfo homeInfo;

    private List<MagazineItemInfo> list;

    public MagazineHomeInfo getHomeInfo() {
        return homeInfo;
    }

    public void setHomeInfo(MagazineHomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public List<MagazineItemInfo> getList() {
        return list;
    }

    public void setList(List<MagazineItemInfo> list) {
        this.list = list;
    }
}
