/*
 * A recommendation card holding a post uuid, title, image, cid, gender type, category name and
 * review count, all as Strings. The setters are listed before the getters, and there is no logic.
 */
package com.belranix.shengsheng.cod.model;

public class HomeRecommendInfo {

	private String post_uuid;
	private String title;
	private String img;
	private String cid;
	private String gender_type;
	private String category_name;
	/**
	 * review_count is text. Integer.parseInt throws NumberFormatException on a non-numeric or null
	 * value, so numeric use has to guard for that.
	 */
	private String review_count;
	
	public void setPost_uuid(String post_uuid) {
		this.post_uuid = post_uuid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setGender_type(String gender_type) {
		this.gender_type = gender_type;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public void setReview_count(String review_count) {
		this.review_count = review_count;
	}
	
	public String getPost_uuid() {
		return post_uuid;
	}
	public String getTitle() {
		return title;
	}
	public String getImg() {
		return img;
	}
	public String getCid() {
		return cid;
	}
	public String getGender_type() {
		return gender_type;
	}
	public String getCategory_name() {
		return category_name;
	}
	public String getReview_count() {
		return review_count;
	}
	
	
}
