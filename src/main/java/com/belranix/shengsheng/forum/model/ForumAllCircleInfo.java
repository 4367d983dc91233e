/*
 * Container for two views of circle data: a map from string keys to lists of categories, and a
 * flat list of circle categories.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumAllCircleInfo {
	private HashMap<String, ArrayList<ForumCategoryInfo>> allCirlceMap;
	private ArrayList<ForumCircleCategoryInfo> circleCategoryList;
	
	/**
	 * Returns the stored map itself, not a copy, so the caller's edits change this object; it is
	 * null until set.
	 */
	public HashMap<String, ArrayList<ForumCategoryInfo>> getAllCirlceMap() {
		return allCirlceMap;
	}

	public void setAllCirlceMap(HashMap<String, ArrayList<ForumCategoryInfo>> allCirlceMap) {
		this.allCirlceMap = allCirlceMap;
	}

	public ArrayList<ForumCircleCategoryInfo> getCircleCategoryList() {
		return circleCategoryList;
	}

	public void setCircleCategoryList(ArrayList<ForumCircleCategoryInfo> circleCategoryList) {
		this.circleCategoryList = circleCategoryList;
	}


}
