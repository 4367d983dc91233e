/*
 * Holds a list of recommended posts with the next refresh time, which is kept as an unparsed
 * String. The getter returns the stored list itself.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumDayRecommendInfo {
	private String nextRefreshTime;
	private ArrayList<ForumListInfo> postList;

	public String getNextRefreshTime() {
		return nextRefreshTime;
	}

	public void setNextRefreshTime(String nextRefreshTime) {
		this.nextRefreshTime = nextRefreshTime;
	}

	public ArrayList<ForumListInfo> getPostList() {
		return postList;
	}

	public void setPostList(ArrayList<ForumListInfo> postList) {
		this.postList = postList;
	}
	
	
}
