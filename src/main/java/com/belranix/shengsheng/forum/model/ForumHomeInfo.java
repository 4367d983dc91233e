/*
 * Holds the home page's recommend modules in two insertion-ordered maps, one per loaded page, plus
 * a separate liang posts list.
 */
package com.belranix.shengsheng.forum.model;

import java.util.LinkedHashMap;
import java.util.List;

public class ForumHomeInfo {

    private LinkedHashMap<String, ForumHomeModuleInfo> homeMuduleMap = new LinkedHashMap<>();//首页推荐内容
    private LinkedHashMap<String, ForumHomeModuleInfo> homeMuduleMapPageTwo = new LinkedHashMap<>();//首页第二页推荐内容
    private List<ForumListInfo> allLiangPostsList;//漂亮值排行榜

    /**
     * 清空数据
     */
    public void clear() {
        // Resets only the first-page map and the liang list; page two keeps its entries.
        homeMuduleMap.clear();
        if (allLiangPostsList != null) allLiangPostsList = null;
    }

    public LinkedHashMap<String, ForumHomeModuleInfo> getHomeMuduleMapPageTwo() {
        return homeMuduleMapPageTwo;
    }

    public void setHomeMuduleMapPageTwo(LinkedHashMap<String, ForumHomeModuleInfo> homeMuduleMapPageTwo) {
        this.homeMuduleMapPageTwo = homeMuduleMapPageTwo;
    }

    public LinkedHashMap<String, ForumHomeModuleInfo> getHomeMuduleMap() {
        return homeMuduleMap;
    }

    public void setHomeMuduleMap(LinkedHashMap<String, ForumHomeModuleInfo> homeMuduleMap) {
        this.homeMuduleMap = homeMuduleMap;
    }

    /**
     * Copies page one, then page two, into a new map; a shared key takes the page-two value but
     * keeps page one's slot, so {a,b} plus {b,c} gives a,b,c. putAll throws NullPointerException
     * if either map was set to null.
     */
    public LinkedHashMap<String, ForumHomeModuleInfo> getAllHomeMuduleMap() {
        LinkedHashMap<String, ForumHomeModuleInfo> allHomeMuduleMap = new LinkedHashMap<>();
        allHomeMuduleMap.putAll(homeMuduleMap);
        allHomeMuduleMap.putAll(homeMuduleMapPageTwo);
        return allHomeMuduleMap;
    }

    public List<ForumListInfo> getAllLiangPostsList() {
        return allLiangPostsList;
    }

    public void setAllLiangPostsList(List<ForumListInfo> allLiangPostsList) {
        this.allLiangPostsList = allLiangPostsList;
    }
}
