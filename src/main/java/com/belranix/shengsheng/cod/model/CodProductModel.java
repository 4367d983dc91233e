/*
 * Gathers everything shown for one product into one holder: gallery image strings, promotions,
 * expert avatars, price and attribute info, goods other users bought, an intro string, reviews
 * with their rate summary, base info, experience entries, a review total and a score. There is no
 * logic here, and each getter returns the stored reference itself, so callers share and can change
 * the same lists. The class implements neither Serializable nor Parcelable, so it cannot be put
 * into a Bundle as it stands.
 */
package com.belranix.shengsheng.cod.model;

import com.belranix.shengsheng.pub.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class CodProductModel{
	/**
	 * is_activity and activity_type are kept as text, so callers compare or parse strings rather
	 * than reading a boolean or an int.
	 */
	private String is_activity;
	private String activity_type;
	
	/**
	 * Each entry is a plain String. The list is typed as ArrayList, so setters accept only that
	 * implementation.
	 */
	private ArrayList<String> galleryList;

	private ArrayList<CodPromitionInfo> codPromitionList;

	/**
	 * Unlike the other collections, this one is declared as List, so its setter accepts any List
	 * implementation, including an immutable one.
	 */
	private List<String> expertAvatarList;

	private ProductPriceAndAttrInfo productPriceAndAttrInfo;

	/**
	 * Holds ProductInfo from the shared pub.model package rather than a cod-specific type.
	 */
	private ArrayList<ProductInfo> userBuyGoodsList;

	private String codIntroStr;
	private ArrayList<CodReviewInfo> codReviewList;
	private CodReviewRateInfo codReviewRateInfo;
	private ProductBaseInfo productBaseInfo;
	private List<ProductExperienceInfo> productExperiencelist;
	/**
	 * The review total is an int but the score is a String, so the score reaches callers unparsed.
	 * An unset total reads as 0, not null.
	 */
	private int totalReview;
	private String reviewScore;
	
	/**
	 * Returns the live list. Changing it changes the model for every holder of this instance.
	 */
	public List<String> getExpertAvatarList() {
		return expertAvatarList;
	}

	public void setExpertAvatarList(List<String> expertAvatarList) {
		this.expertAvatarList = expertAvatarList;
	}

	public int getTotalReview() {
		return totalReview;
	}

	public void setTotalReview(int totalReview) {
		this.totalReview = totalReview;
	}

	public String getReviewScore() {
		return reviewScore;
	}

	public void setReviewScore(String reviewScore) {
		this.reviewScore = reviewScore;
	}

	public ArrayList<ProductInfo> getUserBuyGoodsList() {
		return userBuyGoodsList;
	}

	public void setUserBuyGoodsList(ArrayList<ProductInfo> userBuyGoodsList) {
		this.userBuyGoodsList = userBuyGoodsList;
	}

	public String getIs_activity() {
		return is_activity;
	}

	public void setIs_activity(String is_activity) {
		this.is_activity = is_activity;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	public List<ProductExperienceInfo> getProductExperiencelist() {
		return productExperiencelist;
	}

	public void setProductExperiencelist(List<ProductExperienceInfo> productExperiencelist) {
		this.productExperiencelist = productExperiencelist;
	}

	public ArrayList<String> getGalleryList() {
		return galleryList;
	}

	public void setGalleryList(ArrayList<String> galleryList) {
		this.galleryList = galleryList;
	}

	public ProductPriceAndAttrInfo getProductPriceAndAttrInfo() {
		return productPriceAndAttrInfo;
	}

	public void setProductPriceAndAttrInfo(ProductPriceAndAttrInfo productPriceAndAttrInfo) {
		this.productPriceAndAttrInfo = productPriceAndAttrInfo;
	}

	public ProductBaseInfo getProductBaseInfo() {
		return productBaseInfo;
	}

	public void setProductBaseInfo(ProductBaseInfo productBaseInfo) {
		this.productBaseInfo = productBaseInfo;
	}

	public CodReviewRateInfo getCodReviewRateInfo() {
		return codReviewRateInfo;
	}

	public void setCodReviewRateInfo(CodReviewRateInfo codReviewRateInfo) {
		this.codReviewRateInfo = codReviewRateInfo;
	}

	public String getCodIntroStr() {
		return codIntroStr;
	}

	public void setCodIntroStr(String codIntroStr) {
		this.codIntroStr = codIntroStr;
	}

	public ArrayList<CodReviewInfo> getCodReviewList() {
		return codReviewList;
	}

	public void setCodReviewList(ArrayList<CodReviewInfo> codReviewList) {
		this.codReviewList = codReviewList;
	}

	public ArrayList<CodPromitionInfo> getCodPromitionList() {
		return codPromitionList;
	}

	public void setCodPromitionList(ArrayList<CodPromitionInfo> codPromitionList) {
		this.codPromitionList = codPromitionList;
	}
	
}
