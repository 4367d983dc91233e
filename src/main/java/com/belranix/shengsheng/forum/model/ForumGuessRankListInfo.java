/*
 * Holds a ranking split into a top-three list and a paged list. The accessors keep the m prefix
 * (getmTopThreeRankList, getmRankList) and return the stored lists themselves.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumGuessRankListInfo {
	private ArrayList<ForumGuessRankInfo> mTopThreeRankList;// 前三名
	private ArrayList<ForumGuessRankInfo> mRankList;// 列表分页数据
	
	public ArrayList<ForumGuessRankInfo> getmTopThreeRankList() {
		return mTopThreeRankList;
	}

	public void setmTopThreeRankList(
			ArrayList<ForumGuessRankInfo> mTopThreeRankList) {
		this.mTopThreeRankList = mTopThreeRankList;
	}

	public ArrayList<ForumGuessRankInfo> getmRankList() {
		return mRankList;
	}

	public void setmRankList(ArrayList<ForumGuessRankInfo> mRankList) {
		this.mRankList = mRankList;
	}
	
}
