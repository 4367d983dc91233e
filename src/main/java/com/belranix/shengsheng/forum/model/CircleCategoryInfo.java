/*
 * Holds two lists of forum categories, one for the user's own circles and one for recommended
 * circles, with plain accessors. Both lists are null until set, and the getters return the stored
 * list itself, so changes made through it show up here.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class CircleCategoryInfo {
    private ArrayList<ForumCategoryInfo> myCircleCategoryList;
    private ArrayList<ForumCategoryInfo> recommendCircleCategoryList;

    public ArrayList<ForumCategoryInfo> getMyCircleCategoryList() {
        return this.myCircleCategoryList;
    }

    public void setMyCircleCategoryList(ArrayList<ForumCategoryInfo> myCircleCategoryList) {
        this.myCircleCategoryList = myCircleCategoryList;
    }

    public ArrayList<ForumCategoryInfo> getRecommendCircleCategoryList() {
        return this.recommendCircleCategoryList;
    }

    public void setRecommendCircleCategoryList(ArrayList<ForumCategoryInfo> recommendCircleCategoryList) {
        this.recommendCircleCategoryList = recommendCircleCategoryList;
    }
}
