/*
 * Gson-mapped record of one online user. Each @SerializedName binds a public field to its
 * snake_case JSON key, so a field can be renamed without changing parsing.
 */
package com.belranix.shengsheng.forum.model;

import com.google.gson.annotations.SerializedName;

public class ForumBaseOnlineInfo {
	@SerializedName("account_id")
	public String accountId;
	@SerializedName("account_name")
	public String accountName;
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("behavior")
	public String behavior;
	@SerializedName("punch_total")
	public String punchTotal;
	@SerializedName("city")
	public String city;
	@SerializedName("time")
	public String time;
}
