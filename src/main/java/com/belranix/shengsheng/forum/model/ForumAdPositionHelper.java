/*
 * Mutable holder of two counters and an allow flag used when adding ads to a list. clear() resets
 * all three, while cleanSize() zeroes only the counters.
 */
package com.belranix.shengsheng.forum.model;

public class ForumAdPositionHelper {
	private int listSize;
	private int addAdSize;
	private boolean allowAddAd;
	
	public boolean isAllowAddAd() {
		return allowAddAd;
	}

	public void setAllowAddAd(boolean allowAddAd) {
		this.allowAddAd = allowAddAd;
	}

	public int getListSize() {
		return listSize;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

	public int getAddAdSize() {
		return addAdSize;
	}

	public void setAddAdSize(int addAdSize) {
		this.addAdSize = addAdSize;
	}
	/**
	 * 清空两个的值，并使allowAddAd为false
	 */
	public void clear() {
		listSize = 0;
		addAdSize = 0;
		allowAddAd = false;
	}
	/**
	 * 清空两个size
	 */
	public void cleanSize() {
		// allowAddAd keeps its value, which is the only difference from clear().
		listSize = 0;
		addAdSize = 0;
	}
}
