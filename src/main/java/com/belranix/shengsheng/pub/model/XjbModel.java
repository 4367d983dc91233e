/*
 * Holds process-wide client state in one eagerly created instance. It keeps refresh flags for the
 * shop cart, orders and other screens, and the times of the last review, post and reply, which
 * gate those actions against intervals read from PermissionSettings. It also keeps lists of ids
 * the user has marked, share info with a built-in fallback, and emotion maps loaded on first use.
 * Callers reach it through getInstance and change state through accessors; nothing is persisted
 * here. Only the emotion getters are synchronized, the id lists are Vectors whose single calls are
 * synchronized, and the other fields are plain.
 */
package com.belranix.shengsheng.pub.model;

import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.app.PermissionSettings;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.utils.SpannableTextBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class XjbModel {
	/**
	 * Created when the class loads; with the private constructor this is the only instance
	 * getInstance ever returns.
	 */
	private static XjbModel instance = new XjbModel();
	private boolean isAlreadyClickHomePunch;
	private boolean isTaobaoUpdate;
	/**
	 * These three flags are public, so callers may write them directly as well as through their
	 * setters; both paths change the same field.
	 */
	public boolean shopcarCountUpdate;
	public boolean shopcarDataUpdate;
	public boolean ordersDataUpdate;
	/**
	 * Stays null until its setter is called, and a null time makes the matching isCan method
	 * return true.
	 */
	private Date lastReviewTime;//上次回复时间
	private Date lastPostTime;//上一次发帖时间
	private Date lastReplyTime;//上一次跟帖时间
	private ArrayList<ForumCategoryInfo> forumCateList = new ArrayList<>();
	private ShareInfo shareAppInfo;//分享用的信息
	private ShareInfo shareInfo;//分享用的信息
	/**
	 * Ids are added without a duplicate check, so one id can appear more than once; contains still
	 * finds it, and remove drops only the first copy.
	 */
	private Vector<String> wetJokerList = new Vector<>();
	private Vector<String> wetReviewList = new Vector<>();
	private Vector<String> wetContentList = new Vector<>();
	private Vector<String> wetPostList = new Vector<>();
	private Vector<String> wetTalkContentList = new Vector<>();
	/**
	 * Returned and replaced by reference, so every caller shares this very map and may change it.
	 */
	private HashMap<String,String> categoryTipsMap = new HashMap<String,String>();
	private ArrayList<ForumCategoryInfo> allCircleList = new ArrayList<ForumCategoryInfo>();
	private int coinNum=0;//幸币数量
	private boolean isStartCustomService;//客服是否开启
	//表情
	private Map<String, Integer> emotionsMap = new LinkedHashMap<String, Integer>();
	private Map<String, Integer> emotionsMapPagerOne = new LinkedHashMap<String, Integer>();
	private Map<String, Integer> emotionsMapPagerTwo = new LinkedHashMap<String, Integer>();
	private Map<String, Integer> emotionsMapPagerThree = new LinkedHashMap<String, Integer>();
	private XjbModel(){

	}
	
	public static XjbModel getInstance(){
		return instance;
	}
	public boolean isAlreadyClickHomePunch() {
		return isAlreadyClickHomePunch;
	}
	public void setIsAlreadyClickHomePunch(boolean isAlreadyClickHomePunch) {
		this.isAlreadyClickHomePunch = isAlreadyClickHomePunch;
	}
	/**淘宝是否需要更新*/
	public boolean isTaobaoUpdate() {
		return isTaobaoUpdate;
	}
	public void setTaobaoUpdate(boolean isTaobaoUpdate) {
		this.isTaobaoUpdate = isTaobaoUpdate;
	}
	public boolean isShopcarCountUpdate() {
		return shopcarCountUpdate;
	}
	public void setShopcarCountUpdate(boolean shopcarCountUpdate) {
		this.shopcarCountUpdate = shopcarCountUpdate;
	}
	public boolean isShopcarDataUpdate() {
		return shopcarDataUpdate;
	}
	public void setShopcarDataUpdate(boolean shopcarDataUpdate) {
		this.shopcarDataUpdate = shopcarDataUpdate;
	}
	public boolean isOrdersDataUpdate() {
		return ordersDataUpdate;
	}
	public void setOrdersDataUpdate(boolean ordersDataUpdate) {
		this.ordersDataUpdate = ordersDataUpdate;
	}
	public Date getLastReviewTime() {
		return lastReviewTime;
	}
	public void setLastReviewTime(Date lastReviewTime) {
		this.lastReviewTime = lastReviewTime;
	}

	public boolean isCanReview() {
		// With no stored time the first review is always allowed; otherwise TimeUtils compares the
		// stored time with the review rate from PermissionSettings.
		return lastReviewTime == null ? true : TimeUtils.isIntervalElapsed(lastReviewTime, PermissionSettings.getInstance().getReviewRate());
	}

	public Date getLastPostTime() {
		return lastPostTime;
	}

	public void setLastPostTime(Date lastPostTime) {
		this.lastPostTime = lastPostTime;
	}

	public boolean isCanPost(){
		// Same rule as isCanReview, using the post time and the post rate.
		return lastPostTime == null ? true : TimeUtils.isIntervalElapsed(lastPostTime, PermissionSettings.getInstance().getPostRate());
	}

	public Date getLastReplyTime() {
		return lastReplyTime;
	}

	public void setLastReplyTime(Date lastReplyTime) {
		this.lastReplyTime = lastReplyTime;
	}

	public boolean isCanReply(){
		// Same rule again, with the reply time and the reply rate.
		return lastReplyTime == null ? true : TimeUtils.isIntervalElapsed(lastReplyTime, PermissionSettings.getInstance().getReplyRate());
	}
	public ArrayList<ForumCategoryInfo> getForumCateList() {
		// The live list is returned and there is no setter, so callers fill and clear it in place.
		return forumCateList;
	}
	public ShareInfo getShareAppInfo() {
		// The fallback is built anew on each call while no info is set, so changes made to a
		// returned default are not kept.
		return shareAppInfo == null ? getDefaultShareAppInfo() : shareAppInfo;
	}
	public void setShareAppInfo(ShareInfo shareAppInfo) {
		this.shareAppInfo = shareAppInfo;
	}
	private ShareInfo getDefaultShareAppInfo(){
		ShareInfo info = new ShareInfo();
		// Id "0" and the share-app flag mark this as the app-level default share.
		info.setId("0");
		info.setContent("她都湿了你还在等什么？");
		info.setShareApp(true);
		info.setTitle("给你推荐一款性感的应用");
		info.setImageUrl("http://images.example//c27cf233f85ae3f0cc9df3a275633bf8.jpg");
		return info;
	}
	public ShareInfo getShareInfo() {
		return shareInfo;
	}
	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}
	/**笑话是否已湿*/
	public boolean isJokerWet(String id){
		return wetJokerList.contains(id);
	}
	/**添加笑话湿吗*/
	public boolean addJokerWet(String id){
		// Vector.add always returns true, so the result is true even for an id already present.
		return wetJokerList.add(id);
	}
	/**清空笑话的湿点*/
	public void clearJokerWet(){
		wetJokerList.clear();
	}
	/**评论是否已经湿了*/
	public boolean isReviewWet(String id){
		return wetReviewList.contains(id);
	}

	public void addWetReviewPoint(String id){
		this.wetReviewList.add(id);
	}
	public void removeWetPoint(String id){
// Only the review list is touched; the post and talk lists have their own remove methods.
this.wetReviewList.remove(id);
	}

	public void addWetContentPoint(String id){
		wetContentList.add(id);
	}


	public boolean isContentWet(String id){
		return wetContentList.contains(id);
	}
	public void addWetPostPoint(String id){
		wetPostList.add(id);
	}

	public void removeWetPostPoint(String id){
		wetPostList.remove(id);
	}

	public void addWetTalkContent(String id){
		wetTalkContentList.add(id);
	}

	public boolean isTalkWeted(String id){
		return wetTalkContentList.contains(id);
	}

	public void removeWetTalkContent(String id){
		wetTalkContentList.remove(id);
	}

	public boolean isPostWet(String id){
		return wetPostList.contains(id);
	}

	/**清空评论点赞的湿点*/
	public void clearWetPoint(){
		// Clears only the review list; the post and talk lists have no clear method here and keep
		// their ids.
		wetReviewList.clear();
	}
	/**清空贴子的湿点*/
	public void clearContentPoint(){
		wetContentList.clear();
	}
	public HashMap<String, String> getCategoryTipsMap() {
		return categoryTipsMap;
	}
	public void setCategoryTipsMap(HashMap<String, String> categoryTipsMap) {
		this.categoryTipsMap = categoryTipsMap;
	}
	public ArrayList<ForumCategoryInfo> getAllCircleList() {
		return allCircleList;
	}
	public void setAllCircleList(ArrayList<ForumCategoryInfo> allCircleList) {
		this.allCircleList = allCircleList;
	}
	public int getCoinNum() {
		return coinNum;
	}
	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}
	public boolean isStartCustomService() {
		return isStartCustomService;
	}
	public void setStartCustomService(boolean isStartCustomService) {
		this.isStartCustomService = isStartCustomService;
	}
	public synchronized Map<String, Integer> getEmotionsMap() {
		// Only an empty map triggers the build, so a filled map is returned as is. The pagers are
		// merged in order one, two, three. A key found in several pagers ends with the last
		// pager's value but keeps its first position in this LinkedHashMap.
		if(emotionsMap != null && emotionsMap.size() > 0){
			return emotionsMap;
		}
		// The pager getters lock this same instance; the lock is reentrant, so calling them while
		// holding it does not block.
		this.emotionsMap.putAll(getEmotionsMapPagerOne());
		this.emotionsMap.putAll(getEmotionsMapPagerTwo());
		this.emotionsMap.putAll(getEmotionsMapPagerThree());
		return emotionsMap;
	}
	public synchronized Map<String, Integer> getEmotionsMapPagerOne() {
		if(emotionsMapPagerOne != null && emotionsMapPagerOne.size() > 0){
			return emotionsMapPagerOne;
		}
		// The field is replaced by the map SpannableTextBuilder returns for type 0; if that map is
		// empty, the next call loads it again.
		emotionsMapPagerOne = SpannableTextBuilder.getEmotionsByType(0);
		return emotionsMapPagerOne;
	}
	public synchronized Map<String, Integer> getEmotionsMapPagerTwo() {
		if(emotionsMapPagerTwo != null && emotionsMapPagerTwo.size() > 0){
			return emotionsMapPagerTwo;
		}
		// Type 1 feeds the second pager, with the same reload-on-empty rule.
		emotionsMapPagerTwo = SpannableTextBuilder.getEmotionsByType(1);
		return emotionsMapPagerTwo;
	}
	
	public synchronized Map<String, Integer> getEmotionsMapPagerThree() {
		if(emotionsMapPagerThree != null && emotionsMapPagerThree.size() > 0){
			return emotionsMapPagerThree;
		}
		// Type 2 feeds the third pager.
		emotionsMapPagerThree = SpannableTextBuilder.getEmotionsByType(2);
		return emotionsMapPagerThree;
	}
}
