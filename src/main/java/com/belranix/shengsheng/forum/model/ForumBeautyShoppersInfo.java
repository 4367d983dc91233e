/*
 * Groups the three parts shown for one item: an image list, a content block and a recommended-post
 * block, each set and read on its own.
 */
package com.belranix.shengsheng.forum.model;

import java.util.ArrayList;

public class ForumBeautyShoppersInfo {
	private ArrayList<BeautyShoppersImageInfo> beautyShoppersImageList;// 美图
	private BeautyShoppersContentInfo shoppersContentInfo;// 内容
	private BeautyShoppersRecommendInfo shoppersRecommendInfo;// 推荐帖子
	
	/**
	 * Getters return the stored references. Each part stays null until its setter runs, so callers
	 * must check before use.
	 */
	public ArrayList<BeautyShoppersImageInfo> getBeautyShoppersImageList() {
		return beautyShoppersImageList;
	}
	public void setBeautyShoppersImageList(
			ArrayList<BeautyShoppersImageInfo> beautyShoppersImageList) {
		this.beautyShoppersImageList = beautyShoppersImageList;
	}
	public BeautyShoppersContentInfo getShoppersContentInfo() {
		return shoppersContentInfo;
	}
	public void setShoppersContentInfo(
			BeautyShoppersContentInfo shoppersContentInfo) {
		this.shoppersContentInfo = shoppersContentInfo;
	}
	public BeautyShoppersRecommendInfo getShoppersRecommendInfo() {
		return shoppersRecommendInfo;
	}
	public void setShoppersRecommendInfo(
			BeautyShoppersRecommendInfo shoppersRecommendInfo) {
		this.shoppersRecommendInfo = shoppersRecommendInfo;
	}
}
