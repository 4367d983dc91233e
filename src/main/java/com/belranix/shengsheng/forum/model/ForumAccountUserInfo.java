/*
 * Serializable value holder for one forum account's profile: identity, avatar, level, location,
 * coin balance, a special-user flag, and five booleans that mark single profile fields as private.
 * Every member is a plain field with a getter and setter. Nothing is validated or derived, so
 * callers decide how the secret flags change what is displayed.
 */
package com.belranix.shengsheng.forum.model;

import java.io.Serializable;

public class ForumAccountUserInfo implements Serializable {
	/**
	 * Fixed at 1, so instances serialized before a compatible field change still deserialize.
	 * Changing the value makes earlier stored forms unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String accountId;
	private String accountName;
	private String avatar;
	private String sexType;
	private String accountLevel;
	private String marriageStatus;// 婚姻状况
	private String location;// 地址
	private String userType;//用户类型
	/**
	 * Held as an int, unlike the String coin amounts in the gift models; 0 until set.
	 */
	private int tqCoin;// TQ币
	/**
	 * Exposed through isSpecialUser() and setSpecialUser(), so the bean property name drops the is
	 * prefix of the field.
	 */
	private boolean isSpecialUser;//特别关心的用户
	// 隐私设置
	private boolean sexTypeIsSecret;// 性别是否保密
	private boolean birthTimeIsSecret;//生日是否保密
	private boolean maritalStatusIsSecret;// 婚姻状态是否保密
	private boolean sexualIsSecret;// 性取向是否保密
	private boolean baseaddrIsSecret;// 地址是否保密
	/**
	 * The field and its accessors are spelled brithTime, so a rename must change getBrithTime and
	 * setBrithTime together. It is 0 when never set, and its unit is not fixed by this class.
	 */
	private long brithTime;//生日
	private String sexualOrientation;//性取向
	

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public int getTqCoin() {
		return tqCoin;
	}

	public void setTqCoin(int tqCoin) {
		this.tqCoin = tqCoin;
	}

	public boolean isSexTypeIsSecret() {
		return sexTypeIsSecret;
	}

	public void setSexTypeIsSecret(boolean sexTypeIsSecret) {
		this.sexTypeIsSecret = sexTypeIsSecret;
	}

	public boolean isBirthTimeIsSecret() {
		return birthTimeIsSecret;
	}

	public void setBirthTimeIsSecret(boolean birthTimeIsSecret) {
		this.birthTimeIsSecret = birthTimeIsSecret;
	}

	public boolean isMaritalStatusIsSecret() {
		return maritalStatusIsSecret;
	}

	public void setMaritalStatusIsSecret(boolean maritalStatusIsSecret) {
		this.maritalStatusIsSecret = maritalStatusIsSecret;
	}

	public boolean isSexualIsSecret() {
		return sexualIsSecret;
	}

	public void setSexualIsSecret(boolean sexualIsSecret) {
		this.sexualIsSecret = sexualIsSecret;
	}

	public boolean isBaseaddrIsSecret() {
		return baseaddrIsSecret;
	}

	public void setBaseaddrIsSecret(boolean baseaddrIsSecret) {
		this.baseaddrIsSecret = baseaddrIsSecret;
	}

	public long getBrithTime() {
		return brithTime;
	}

	public void setBrithTime(long brithTime) {
		this.brithTime = brithTime;
	}

	public String getSexualOrientation() {
		return sexualOrientation;
	}

	public void setSexualOrientation(String sexualOrientation) {
		this.sexualOrientation = sexualOrientation;
	}

	public String getMarriageStatus() {
		return marriageStatus;
	}

	public void setMarriageStatus(String marriageStatus) {
		this.marriageStatus = marriageStatus;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAccountLevel() {
		return accountLevel;
	}

	public void setAccountLevel(String accountLevel) {
		this.accountLevel = accountLevel;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getSexType() {
		return sexType;
	}

	public void setSexType(String sexType) {
		this.sexType = sexType;
	}

	public boolean isSpecialUser() {
		return isSpecialUser;
	}

	public void setSpecialUser(boolean isSpecialUser) {
		this.isSpecialUser = isSpecialUser;
	}

}
