/*
 * Pairs one category entry with its list of tabs. Both are plain references and stay null until
 * set.
 */
package com.belranix.shengsheng.forum.model;

import java.util.List;

public class ForumCategoryMultiInfo {
	private List<ForumTabInfo> tabs;
	private ForumCategoryInfo info;
	public List<ForumTabInfo> getTabs() {
		return tabs;
	}
	public void setTabs(List<ForumTabInfo> tabs) {
		this.tabs = tabs;
	}
	public ForumCategoryInfo getInfo() {
		return info;
	}
	public void setInfo(ForumCategoryInfo info) {
		this.info = info;
	}
	
}
