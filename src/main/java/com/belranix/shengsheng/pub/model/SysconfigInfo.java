/*
 * Configuration values held as plain fields with accessors: alert and login day counts, default
 * tab choices, switches, loading tips, service contact text, network style names, an upload limit
 * and live settings.
 */
package com.belranix.shengsheng.pub.model;

import java.util.List;

/**
 *
 *     服务器返回的系统配置信息
 *
 */

public class SysconfigInfo {

	private String alertContent;
	/**
	 * The day counts are ints and start at 0 until set.
	 */
	private int needAlertDays;
	private int needLoginDays;
	private String defaultTab;
	/**
	 * promo_version is an int, so comparisons on it are numeric, unlike the string latestVersion
	 * in AppVersionCheckInfo.
	 */
	private int promo_version;

	/**
	 * The switch is stored as a string, so callers compare text rather than read a boolean.
	 */
	private String stadEnable;  //统计开关

	private List<String> loading_tips;// loading的提示
	private String tab_select;
	/**
	 * This is the only field with an explicit initializer. false is already the default, so the
	 * result is the same either way.
	 */
	private boolean find_display = false;
	private String faq_index_url;//新手指引

	public String getFaq_index_url() {
		return faq_index_url;
	}

	public void setFaq_index_url(String faq_index_url) {
		this.faq_index_url = faq_index_url;
	}

	public int getPromo_version() {
		return promo_version;
	}

	public void setPromo_version(int promo_version) {
		this.promo_version = promo_version;
	}

	public boolean isFind_display() {
		return find_display;
	}

	public void setFind_display(boolean find_display) {
		this.find_display = find_display;
	}

	public String getTab_select() {
		return tab_select;
	}

	public void setTab_select(String tab_select) {
		this.tab_select = tab_select;
	}

	/**
	 * Returns the stored list reference, which is null until set.
	 */
	public List<String> getLoading_tips() {
		return loading_tips;
	}

	public void setLoading_tips(List<String> loading_tips) {
		this.loading_tips = loading_tips;
	}

	public String getStadEnable() {
		return stadEnable;
	}

	public void setStadEnable(String stadEnable) {
		this.stadEnable = stadEnable;
	}

	public String getDefaultTab() {
		return defaultTab;
	}

	public void setDefaultTab(String defaultTab) {
		this.defaultTab = defaultTab;
	}

	public int getNeedLoginDays() {
		return needLoginDays;
	}

	public void setNeedLoginDays(int needLoginDays) {
		this.needLoginDays = needLoginDays;
	}

	public String getAlertContent() {
		return alertContent;
	}

	public void setAlertContent(String alertContent) {
		this.alertContent = alertContent;
	}

	public int getNeedAlertDays() {
		return needAlertDays;
	}

	public void setNeedAlertDays(int needAlertDays) {
		this.needAlertDays = needAlertDays;
	}

	private String serviceTel;

	public String getServiceTel() {
		return serviceTel;
	}

	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}

	private String serviceInfo;

	public String getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(String serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public String getDefaultWifiStyle() {
		return defaultWifiStyle;
	}

	public void setDefaultWifiStyle(String defaultWifiStyle) {
		this.defaultWifiStyle = defaultWifiStyle;
	}

	public String getDefault3gStyle() {
		return default3gStyle;
	}

	public void setDefault3gStyle(String default3gStyle) {
		this.default3gStyle = default3gStyle;
	}

	/**
	 * These two style fields are declared after their accessors. Java allows this, and their
	 * position has no effect on behaviour.
	 */
	private String defaultWifiStyle;
	private String default3gStyle;

	/**
	 * The upload limit starts at 0 until set; this class applies no check against it.
	 */
	private int uploadImgLimit;

	public int getUploadImgLimit() {
		return uploadImgLimit;
	}

	public void setUploadImgLimit(int uploadImgLimit) {
		this.uploadImgLimit = uploadImgLimit;
	}

	private String whereIsMiling;
	public String getWhereIsMiling() {
		return whereIsMiling;
	}

	public void setWhereIsMiling(String whereIsMiling) {
		this.whereIsMiling = whereIsMiling;
	}

	/**
	 * liveTime and liveLevel are kept as strings, with no parsing here.
	 */
	private String liveTime;
	public void setLiveTime(String liveTime) {
		this.liveTime = liveTime;
	}
	public String getLiveTime() {
		return liveTime;
	}

	private String liveLevel;

	public void setLiveLevel(String liveLevel) {
		this.liveLevel = liveLevel;
	}
	public String getLiveLevel() {
		return liveLevel;
	}


}
