/*
 * Groups the filter and sort options for a category listing. filterList holds filters in order,
 * filtermap holds FilterItemInfo by String key, and sortList holds the sort choices. Nothing keeps
 * the list and the map in step, and setters store the given references without copying.
 */
package com.belranix.shengsheng.cod.model;

import java.util.HashMap;
import java.util.List;

public class CategoryFilterInfo {
    private List<FilterItemInfo> filterList;
    private HashMap<String, FilterItemInfo> filtermap;
    private List<CategorySelectInfo> sortList;

    public HashMap<String, FilterItemInfo> getFiltermap() {
        return this.filtermap;
    }

    public void setFiltermap(HashMap<String, FilterItemInfo> filtermap) {
        this.filtermap = filtermap;
    }

    public List<CategorySelectInfo> getSortList() {
        return this.sortList;
    }

    public void setSortList(List<CategorySelectInfo> sortList) {
        this.sortList = sortList;
    }

    public List<FilterItemInfo> getFilterList() {
        return this.filterList;
    }

    public void setFilterList(List<FilterItemInfo> filterList) {
        this.filterList = filterList;
    }
}
