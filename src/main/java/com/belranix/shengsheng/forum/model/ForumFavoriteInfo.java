/*
 * Gson-mapped favorite entry. isCheck has no JSON key and starts false, holding selection state
 * next to the parsed fields.
 */
package com.belranix.shengsheng.forum.model;

import com.google.gson.annotations.SerializedName;

public class ForumFavoriteInfo {
	@SerializedName("id")
	public String id;
	@SerializedName("title")
	public String title;
	@SerializedName("cname")
	public String cname;
	@SerializedName("review_count")
	public String reviewCount;     // 评论数
	
	public boolean isCheck = false; // 是否为选中状态
}
