/*
 * Keeps the current account's fields in memory and persists each change through AppPreferences
 * under a fixed string key. One eager instance is shared by every caller. init must be called with
 * a Context before the cached getters return stored values; until then the fields hold Java
 * defaults (null, 0, false). Getters for cached fields read memory only. The email, mobile, medal,
 * bind/check-mobile and warning accessors skip the cache and go to AppPreferences on every call.
 * Each cached setter updates the field first and then persists it.
 */
package com.belranix.shengsheng.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.belranix.shengsheng.utils.AppPreferences;

import java.util.Set;

/**
 * Description: 当前账号相关缓存信息
 */
public class AccountPrefs
{
  /**
   * The instance is created when the class loads, so getInstance never returns null; no locking
   * guards the mutable fields.
   */
  private static AccountPrefs instance = new AccountPrefs();
  private SharedPreferences prefs;

  private AccountPrefs()
  {
  }

  public static AccountPrefs getInstance()
  {
    return instance;
  }

  /**
   * Loads every cached field from the context's default SharedPreferences, with fallbacks of ""
   * for strings, 0 for ints, false for booleans and "0" for account level. An exception is printed
   * and swallowed: fields read before the failure keep their values and the rest stay at their
   * defaults.
   */
  public void init(Context context)
  {
    try
    {
      prefs = PreferenceManager.getDefaultSharedPreferences(context);
      ticketId = prefs.getString(ticketIdKey, "");
      accountType = prefs.getInt(accountTypeKey, 0);
      isHost = prefs.getBoolean(isHostKey, false);
      nickName = prefs.getString(nickNameKey, "");
      avatar = prefs.getString("xjb_account_avatar", "");
      userType = prefs.getString("common_xjb_user_type", "");
      accountName = prefs.getString(accountNameKey, "");
      accountId = prefs.getString(accountIdKey, "");
      manageType = prefs.getInt("common_xjb_manage_type", 0);
      // getStringSet is only called on API level 11 (HONEYCOMB) or later; on older devices
      // manageGroups stays null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        manageGroups = prefs.getStringSet("common_xjb_manage_groups", null);
      accountLevel = prefs.getString("common_xjb_account_level", "0");
      sexType = prefs.getString("person_sex_type", "");
      isActor = prefs.getBoolean("common_xjb_account_actor", false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getSexType()
  {
    return sexType;
  }

  public void setSexType(String sexType)
  {
    // A null argument becomes "", so getSexType never returns null after a set; setNickName and
    // most other setters pass null through unchanged.
    if (sexType == null) sexType = "";
    this.sexType = sexType;
    saveString("person_sex_type", sexType);
  }

  private String sexType;

  public String getTicketId()
  {
    return ticketId;
  }

  /**
   * Returns the ticket id only when accountType is 1. Any other type, including 0 before init or
   * before setAccountType, yields "".
   */
  public String getTicketIdIfType1()
  {
    return accountType == 1 ? ticketId : "";
  }


  public void setTicketId(String ticketId)
  {
    // A null argument becomes "", so getTicketId after setTicketId(null) returns "", matching the
    // init default.
    if (ticketId == null) ticketId = "";
    this.ticketId = ticketId;
    AppPreferences.putString(ticketIdKey, ticketId);
  }

  public int getAccountType()
  {
    return accountType;
  }

  public void setAccountType(int accountType)
  {
    this.accountType = accountType;
    AppPreferences.putInt(accountTypeKey, accountType);
  }

  public boolean isHost()
  {
    return isHost;
  }

  public void setHost(boolean isHost)
  {
    this.isHost = isHost;
    saveBoolean(isHostKey, isHost);
  }

  public String getNickName()
  {
    return nickName;
  }

  public void setNickName(String nickName)
  {
    this.nickName = nickName;
    saveString(nickNameKey, nickName);
  }

  public String getAvatar()
  {
    // Null is mapped to "" here because setAvatar stores its argument as given, and the field is
    // null before init.
    return avatar == null ? "" : avatar;
  }

  public void setAvatar(String avatar)
  {
    this.avatar = avatar;
    saveString("xjb_account_avatar", avatar);
  }

  public String getUserType()
  {
    return userType;
  }

  public void setUserType(String userType)
  {
    this.userType = userType;
    saveString("common_xjb_user_type", userType);
  }

  public String getAccountName()
  {
    return accountName;
  }

  public void setAccountName(String accountName)
  {
    this.accountName = accountName;
    saveString(accountNameKey, accountName);
  }

  public String getAccountId()
  {
    return accountId;
  }

  public void setAccountId(String accountId)
  {
    this.accountId = accountId;
    saveString(accountIdKey, accountId);
  }

  public int getManageType()
  {
    return manageType;
  }

  public void setManageType(int manageType)
  {
    this.manageType = manageType;
    saveInt("common_xjb_manage_type", manageType);
  }

  /**
   * Returns the field itself, so a caller that modifies the set changes the cached value. The
   * result can be null on pre-HONEYCOMB devices or when nothing was saved.
   */
  public Set<String> getManageGroups()
  {
    return manageGroups;
  }

  public void setManageGroups(Set<String> manageGroups)
  {
    this.manageGroups = manageGroups;
    // Persistence is limited to API 11 or later, mirroring the read in init; on older devices the
    // new set lives only in memory for this process.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      saveStringSet("common_xjb_manage_groups", manageGroups);
  }

  public String getAccountLevel()
  {
    return accountLevel;
  }

  public void setAccountLevel(String accountLevel)
  {
    this.accountLevel = accountLevel;
    saveString("common_xjb_account_level", accountLevel);
  }

  public boolean isActor()
  {
    return isActor;
  }

  public void setActor(boolean actor)
  {
    isActor = actor;
    saveBoolean("common_xjb_account_actor", actor);
  }

  private String ticketId;
  private int accountType;
  private boolean isHost;
  private String nickName;
  private String avatar;
  private String userType;
  private String accountName;
  private String accountId;
  private int manageType;
  private Set<String> manageGroups;
  private String accountLevel;
  private boolean isActor;

  /**
   * init and the setters share these keys; renaming one makes init read a different entry from the
   * one earlier setters wrote.
   */
  private final String ticketIdKey = "common_xjb_ticket_id";
  private final String accountTypeKey = "common_xjb_account_type";
  private final String isHostKey = "common_xjb_is_host";
  private final String nickNameKey = "common_xjb_nick_name";
  private final String accountNameKey = "common_xjb_account_name";
  private final String accountIdKey = "common_xjb_account_id";

  /**
   * Not cached: reads AppPreferences on every call and returns "" when nothing is stored.
   */
  public String getEmail()
  {
    return AppPreferences.getStringWithDefault("person_user_email", "");
  }

  public void setEmail(String email)
  {
    saveString("person_user_email", email);
  }

  public String getMobile()
  {
    return AppPreferences.getStringWithDefault("person_user_mobile", "");
  }

  public void setMobile(String mobile)
  {
    saveString("person_user_mobile", mobile);
  }

  public String getMedalImg()
  {
    return AppPreferences.getStringWithDefault("common_xjb_account_medal_img", "");
  }

  public void setMedalImg(String medalImg)
  {
    AppPreferences.putString("common_xjb_account_medal_img", medalImg);
  }

  public String getMedalName()
  {
    return AppPreferences.getStringWithDefault("common_xjb_medal_name", "");
  }

  public void setMedalName(String medalName)
  {
    AppPreferences.putString("common_xjb_medal_name", medalName);
  }

  public boolean isBindMobile()
  {
    return AppPreferences.getBooleanWithDefault("user_account_is_bind_mobile", false);
  }

  public void setBindMobile(boolean bindMobile)
  {
    AppPreferences.putBoolean("user_account_is_bind_mobile", bindMobile);
  }

  public boolean isCheckMobile()
  {
    return AppPreferences.getBooleanWithDefault("user_account_is_check_mobile", false);
  }

  public void setCheckMobile(boolean checkMobile)
  {
    AppPreferences.putBoolean("user_account_is_check_mobile", checkMobile);
  }

  /**
   * Unlike the other string accessors, this one defaults to "0" rather than "".
   */
  public String getAccountWarning()
  {
    return AppPreferences.getStringWithDefault("common_xjb_get_account_warning", "0");
  }

  public void setAccountWarning(String accountWarning)
  {
    AppPreferences.putString("common_xjb_get_account_warning", accountWarning);
  }

  /**
   * These helpers only forward to AppPreferences; the setters that call AppPreferences directly
   * end in the same store.
   */
  private void saveStringSet(String key, Set<String> value)
  {
    AppPreferences.putStringSet(key, value);
  }

  private void saveString(String key, String value)
  {
    AppPreferences.putString(key, value);
  }

  private void saveInt(String key, int value)
  {
    AppPreferences.putInt(key, value);
  }

  private void saveBoolean(String key, boolean value)
  {
    AppPreferences.putBoolean(key, value);
  }
}
