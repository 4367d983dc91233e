/*
 * Describes one purchased item waiting for or carrying a review: goods, category, name, picture,
 * chosen attribute, activity flags, messages, order id and review flag. Every field is a String.
 * With no Gson annotations, a parser that maps by field name would take the snake_case names as
 * JSON keys. The class implements Serializable, so it can be passed whole through an Intent or a
 * Bundle.
 */
package com.belranix.shengsheng.cod.model;

import java.io.Serializable;

public class CodReviewGoodsInfo implements Serializable{

	/**
	 * With the version id fixed at 1L, adding fields stays compatible with old serialized data.
	 * Removing or retyping a field can still fail on read.
	 */
	private static final long serialVersionUID = 1L;
	private String goods_id;
	private String category_id;
	private String goods_name;
	private String pic_url;
	private String goods_attr_id;
	private String goods_attr;
	/**
	 * Flags such as is_activity and is_review are strings, so a check like "1".equals(value) is
	 * needed rather than a boolean test.
	 */
	private String is_activity;
	private String activity_type;
	private String activity_message;
	private String messages;
	/**
	 * order_id ties the goods to the order it was bought in, alongside goods_id and goods_attr_id.
	 */
	private String order_id;
	private String is_review;
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getActivity_message() {
		return activity_message;
	}
	public void setActivity_message(String activity_message) {
		this.activity_message = activity_message;
	}
	public String getMessages() {
		return messages;
	}
	public void setMessages(String messages) {
		this.messages = messages;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getGoods_attr_id() {
		return goods_attr_id;
	}
	public void setGoods_attr_id(String goods_attr_id) {
		this.goods_attr_id = goods_attr_id;
	}
	public String getGoods_attr() {
		return goods_attr;
	}
	public void setGoods_attr(String goods_attr) {
		this.goods_attr = goods_attr;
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
	public String getIs_review() {
		return is_review;
	}
	public void setIs_review(String is_review) {
		this.is_review = is_review;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	
	
}
