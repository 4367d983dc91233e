/*
 * Holds a list of replies alongside two int counters, prevRemainCount and nextRemainCount, which
 * stay 0 until set. Nothing here checks them against the list.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumFloorReplyInfo {
	private int prevRemainCount;
	private int nextRemainCount;
	/**
	 * Stored and returned as the same ArrayList reference; null until set.
	 */
	private ArrayList<ForumReplyInfo> forumReplyInfoList;
	
	public int getPrevRemainCount() {
		return prevRemainCount;
	}

	public void setPrevRemainCount(int prevRemainCount) {
		this.prevRemainCount = prevRemainCount;
	}

	public int getNextRemainCount() {
		return nextRemainCount;
	}

	public void setNextRemainCount(int nextRemainCount) {
		this.nextRemainCount = nextRemainCount;
	}

	public ArrayList<ForumReplyInfo> getForumReplyInfoList() {
		return forumReplyInfoList;
	}

	public void setForumReplyInfoList(ArrayList<ForumReplyInfo> forumReplyInfoList) {
		this.forumReplyInfoList = forumReplyInfoList;
	}

}
