/*
 * Holds a user's profile as a serializable bean of private fields with getters and setters. It
 * covers identity and display data, personal details that each have their own boolean secrecy
 * flag, contact and security flags, and balance and coupon figures stored as text. No field
 * depends on another. Each setter writes only its own field, so a value and its secrecy flag must
 * be set separately.
 */
package com.belranix.shengsheng.mine.model;

import java.io.Serializable;

public class PersonalInfo implements Serializable {
    /**
     * Kept fixed so serialized instances still match this class after edits; Java serialization
     * rejects a stream with a different stored version by throwing InvalidClassException, so
     * change it only when old data must stop loading.
     */
    private static final long serialVersionUID = 1L;

    public String getTouch_card_balance() {
        return touch_card_balance;
    }

    public void setTouch_card_balance(String touch_card_balance) {
        this.touch_card_balance = touch_card_balance;
    }

    public String getTouch_card_relaction() {
        return touch_card_relaction;
    }

    public void setTouch_card_relaction(String touch_card_relaction) {
        this.touch_card_relaction = touch_card_relaction;
    }

    /**
     * Both values are held as String, so callers must parse them before doing arithmetic; both
     * stay null until set.
     */
    private String touch_card_balance;
    private String touch_card_relaction;

    public String getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(String coupon_count) {
        this.coupon_count = coupon_count;
    }

    /**
     * The coupon count is text too; an unset count is null, not "0".
     */
    private String coupon_count;

    public String getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(String remain_amount) {
        this.remain_amount = remain_amount;
    }

    /**
     * The remaining amount is stored as received; no unit or number format is enforced here.
     */
    private String remain_amount;

    public boolean isCanUpdateSex() {
        return isCanUpdateSex;
    }

    public void setCanUpdateSex(boolean isCanUpdateSex) {
        this.isCanUpdateSex = isCanUpdateSex;
    }

    /**
     * False until set, so a new instance reports that the sex type cannot be updated.
     */
    private boolean isCanUpdateSex;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String email;

    public boolean isIs_safe() {
        return is_safe;
    }

    public void setIs_safe(boolean is_safe) {
        this.is_safe = is_safe;
    }

    /**
     * False by default, like every boolean field here.
     */
    private boolean is_safe;

    public boolean isIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(boolean is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public boolean isIs_check_mobile() {
        return is_check_mobile;
    }

    public void setIs_check_mobile(boolean is_check_mobile) {
        this.is_check_mobile = is_check_mobile;
    }

    /**
     * Binding and checking of the mobile number are separate flags, so one can be true while the
     * other is false.
     */
    private boolean is_bind_mobile;
    private boolean is_check_mobile;

    public boolean isMaritalStatusIsSecret() {
        return maritalStatusIsSecret;
    }

    public void setMaritalStatusIsSecret(boolean maritalStatusIsSecret) {
        this.maritalStatusIsSecret = maritalStatusIsSecret;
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

    /**
     * Each *IsSecret flag goes with the field of the same stem (maritalStatus, sexType, birthTime,
     * sexual, baseaddr) and defaults to false; this class neither hides nor clears the paired
     * value when a flag is true.
     */
    private boolean    maritalStatusIsSecret;
    private boolean    sexTypeIsSecret;
    private boolean    birthTimeIsSecret;
    private boolean    sexualIsSecret;
    private boolean    baseaddrIsSecret;
    private String    sexual;
    /**
     * A plain long with no unit stated here; it is 0 until set, so an unset birth time cannot be
     * told apart from a real 0.
     */
    private long     birthTime;
    private String    baseaddr;

    public long getBirthTime() {
        return birthTime;
    }

    public void setBirthTime(long birthTime) {
        this.birthTime = birthTime;
    }

    public String getBaseaddr() {
        return baseaddr;
    }

    public void setBaseaddr(String baseaddr) {
        this.baseaddr = baseaddr;
    }

    public String getSexual() {
        return sexual;
    }

    public void setSexual(String sexual) {
        this.sexual = sexual;
    }

    private String     accountLevel;// 账号等级
    /**
     * Stored as given and 0 when never set; nothing checks it against birthTime.
     */
    private int        age;
    private String     maritalStatus;// 婚恋状态
    private String     nickName;
    private String     sexType;
    private String     avatar;
    private String     accountId;

    private String       accountWarning;// 账号警告信息

    public String getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSexType() {
        return sexType;
    }

    public void setSexType(String sexType) {
        this.sexType = sexType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

}
