/*
 * Keeps the app's persistent settings in the default SharedPreferences and exposes each one
 * through static typed getters and setters, so callers never touch the store or its key strings
 * directly. Every access fetches PreferenceManager.getDefaultSharedPreferences for
 * XjbApplication.getInstance(). Reads pass a fallback value, and writes go through an editor that
 * is committed at once. The primitive helpers near the top swallow any exception and return the
 * fallback, while many later accessors repeat the same pattern inline and print the stack trace
 * instead. Lists, maps and model objects are stored as the string SerializeUtils.serialize
 * produces and are read back with deserialize plus a cast. Some keys join a fixed prefix or suffix
 * with a forum, item or user id, and a few methods reset whole groups of keys together.
 */
package com.belranix.shengsheng.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.SerializeUtils;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.TimeUtils;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.forum.model.ForumGiftInfo;
import com.belranix.shengsheng.forum.model.ForumListInfo;
import com.belranix.shengsheng.forum.model.ForumReviewAdInfo;
import com.belranix.shengsheng.forum.model.PunchClockNoticeEntity;
import com.belranix.shengsheng.live.model.QuickEntryHostInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds no state of its own beyond key constants; every value lives in the shared preferences
 * file, so it survives restarts and is seen by every caller in the process.
 */
public class AppPreferences {

	/**
	 * Returns null, not an empty string, when the key was never stored, holds another type, or the
	 * store cannot be reached; every getter built on this must be ready for null.
	 */
	public static String getString(String key) {
		return getStringWithDefault(key, null);
	}

	/**
	 * The result starts as def so that any failure before or during the read falls back to def
	 * instead of throwing, including the ClassCastException getString raises when the key holds an
	 * int or boolean.
	 */
	public static String getStringWithDefault(String key, String def) {
		String result = def;
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			// SharedPreferences returns def only when the key is absent; a stored empty string
			// comes back as "" and is not replaced by def.
			result = preferences.getString(key, def);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Stores the set under key with a synchronous commit; the boolean result of commit is ignored
	 * and exceptions are dropped, so a failed write leaves the previous value with no signal to
	 * the caller.
	 */
	public static void putStringSet(String key, Set<String> set) {
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putStringSet(key, set);
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Same write path as putStringSet; on Android a null value removes the key, so a later
	 * getString returns the caller's default again.
	 */
	public static void putString(String key, String value) {
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			// commit writes to disk on the calling thread before returning, unlike apply, so every
			// setter in this class blocks until the file is written.
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Returns def both when the key is missing and when it holds another type, because getInt then
	 * throws ClassCastException and the catch leaves the preset result.
	 */
	public static int getIntWithDefault(String key, int def) {
		int result = def;
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			result = preferences.getInt(key, def);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Writes an int with an immediate commit; any exception is swallowed, leaving the old value.
	 */
	public static void putInt(String key, int value) {
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(key, value);
			editor.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Long counterpart of putInt; a key written here must be read with getLongWithDefault, since
	 * reading it as an int would take the ClassCastException path and return the int default
	 * instead.
	 */
	public static void putLong(String key, long value) {
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong(key, value);
			editor.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns def when the key is absent, holds a non-long, or the preferences cannot be obtained.
	 */
	public static long getLongWithDefault(String key, long def) {
		long result = def;
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			result = preferences.getLong(key, def);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Falls back to def on a missing key, a wrongly typed stored value, or any failure getting the
	 * preferences.
	 */
	public static boolean getBooleanWithDefault(String key, boolean def) {
		boolean result = def;
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			result = preferences.getBoolean(key, def);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Boolean writer that almost every flag pair below delegates to; failures are silent.
	 */
	public static void putBoolean(String key, boolean value) {
		try {
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(XjbApplication.getInstance());
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(key, value);
			editor.commit();
		} catch (Exception e) {
		}
	}
	
	/**
	 * The key text is what is persisted, so changing the string of this or any key constant below
	 * makes previously saved values unreachable.
	 */
	private final static String KEY_SHOW_HISTORY_MESSAGE = "preferences_show_history_message";

	/**
	 * Reads false until setShowHistoryMessage has stored a value.
	 */
	public static boolean isShowHistoryMessage() {
		return AppPreferences.getBooleanWithDefault(KEY_SHOW_HISTORY_MESSAGE, false);
	}

	public static void setShowHistoryMessage(boolean isShow) {
		AppPreferences.putBoolean(KEY_SHOW_HISTORY_MESSAGE, isShow);
	}
	
	private final static String KEY_SHOW_HELP_GUIDE = "pref_show_help_guide";

	/**
	 * Reads false until setShowHelpGuide stores true.
	 */
	public static boolean isShowHelpGuide() {
		return AppPreferences.getBooleanWithDefault(KEY_SHOW_HELP_GUIDE, false);
	}

	public static void setShowHelpGuide(boolean isShow) {
		AppPreferences.putBoolean(KEY_SHOW_HELP_GUIDE, isShow);
	}
	
	private final static String KEY_LAST_TIME_REFRESH_HELP_LIST = "pref_last_time_refresh_help_list";

	/**
	 * Returns 0 when no refresh time has ever been saved.
	 */
	public static long getLastTimeRefreshHelpList() {
		return AppPreferences.getLongWithDefault(KEY_LAST_TIME_REFRESH_HELP_LIST, 0);
	}

	public static void setLastTimeRefreshHelpList(long lastTimeRefreshHelpList) {
		AppPreferences.putLong(KEY_LAST_TIME_REFRESH_HELP_LIST, lastTimeRefreshHelpList);
	}
	
	private final static String KEY_KEFU_HELP_LIST = "pref_kefu_help_list";

	/**
	 * Returns null when nothing is stored; otherwise the deserialized object is cast to
	 * List<String>, and this generic cast only checks that it is a List, so a wrong element type
	 * surfaces later where elements are used.
	 */
	public static List<String> getKefuHelpList() {
		String data = AppPreferences.getString(KEY_KEFU_HELP_LIST);
		return data == null ? null : (List<String>) SerializeUtils.deserialize(data);
	}

	/**
	 * Serialization runs inside the try, so if serialize throws, nothing is written and the
	 * previously stored list stays.
	 */
	public static void setKefuHelpList(List<String> kefuHelpList) {
		try {
			AppPreferences.putString(KEY_KEFU_HELP_LIST, SerializeUtils.serialize(kefuHelpList));
		} catch (Exception e) {
			
		}
	}
	
	private final static String KEY_PUNCH_CLOCK_NOTICE = "pref_punch_clock";

	/**
	 * The key is the prefix joined directly to forumId, e.g. forumId "35" gives
	 * "pref_punch_clock35", so each forum keeps its own notice; by Java string concatenation a
	 * null forumId gives "pref_punch_clocknull".
	 */
	public static PunchClockNoticeEntity getPunchClockNotice(String forumId) {
		PunchClockNoticeEntity result = null;
		Object notice = null;
		try {
			String data = AppPreferences.getString(KEY_PUNCH_CLOCK_NOTICE + forumId);
			// Nothing stored for this forum, so null is returned without calling deserialize.
			if (data == null) {
				return result;
			}
			// A deserialize failure is printed and leaves notice null, so the method returns null.
			notice = SerializeUtils.deserialize(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		result = (PunchClockNoticeEntity) notice;
		return result;
	}

	/**
	 * Writes under the same forum-specific key that getPunchClockNotice reads; a serialize failure
	 * is swallowed and the old notice kept.
	 */
	public static void setPunchClockNotice(PunchClockNoticeEntity notice, String forumId) {
		try {
			AppPreferences.putString(KEY_PUNCH_CLOCK_NOTICE + forumId, SerializeUtils.serialize(notice));
		} catch (Exception e) {
			
		}
	}
	
	private final static String KEY_OUT_LINE_FOCUS_CIRCLE = "pref_out_line_focus_circle";

	/**
	 * Returns a fresh empty list when StringUtils.isEmpty accepts the stored value, otherwise the
	 * deserialized list; the read has no try, so exceptions from deserialize reach the caller.
	 */
	public static List<ForumCategoryInfo> getOutLineFocusCircle() {
		List<ForumCategoryInfo> result = new ArrayList<ForumCategoryInfo>();
		String data = AppPreferences.getString(KEY_OUT_LINE_FOCUS_CIRCLE);
		return StringUtils.isEmpty(data) ? result : (List<ForumCategoryInfo>) SerializeUtils.deserialize(data);
	}

	/**
	 * Serialize or write errors are swallowed, keeping the prior stored list.
	 */
	public static void setOutLineFocusCircle(List<ForumCategoryInfo> outLineFocusCircle) {
		try {
			AppPreferences.putString(KEY_OUT_LINE_FOCUS_CIRCLE, SerializeUtils.serialize(outLineFocusCircle));
		} catch (Exception e) {
			
		}
	}	
	
	private final static String KEY_GIFT_LIST = "forum_gift_list";

	/**
	 * Same empty-list fallback and direct deserialize as getOutLineFocusCircle, under
	 * KEY_GIFT_LIST.
	 */
	public static List<ForumGiftInfo> getGiftList() {
		List<ForumGiftInfo> result = new ArrayList<ForumGiftInfo>();
		String data = AppPreferences.getString(KEY_GIFT_LIST);
		return StringUtils.isEmpty(data) ? result : (List<ForumGiftInfo>) SerializeUtils.deserialize(data);
	}

	/**
	 * Stores the given gift list under KEY_GIFT_LIST, the key getGiftList reads.
	 */
	public static void setGiftList(List<ForumGiftInfo> outLineFocusCircle) {
		try {
			AppPreferences.putString(KEY_GIFT_LIST, SerializeUtils.serialize(outLineFocusCircle));
		} catch (Exception e) {
			
		}
	}
	
	private final static String KEY_FORUM_CIRCLE_GUIDE = "pref_forum_circle_guide";

	public static void setForumCircleGuide(boolean showed) {
		AppPreferences.putBoolean(KEY_FORUM_CIRCLE_GUIDE, showed);
	}

	/**
	 * Reads false until setForumCircleGuide stores true.
	 */
	public static boolean isForumCircleGuide() {
		return AppPreferences.getBooleanWithDefault(KEY_FORUM_CIRCLE_GUIDE, false);
	}
	
	private final static String KEY_CLIENTID_COMMIT_DAY = "pref_clientid_commit_day";

	/**
	 * Returns null until a day string has been stored; the value is kept exactly as passed, with
	 * no parsing.
	 */
	public static String getClientIdCommitDay() {
		return AppPreferences.getString(KEY_CLIENTID_COMMIT_DAY);
	}

	public static void setClientIdCommitDay(String clientIdCommitDay) {
		AppPreferences.putString(KEY_CLIENTID_COMMIT_DAY, clientIdCommitDay);
	}
	
	private final static String KEY_COMMON_GET_PERMISSION_TIME = "common_get_permission_time";

	/**
	 * Stored as a long, so any reader of this key must use getLongWithDefault.
	 */
	public static void setCommonGetPermissionTime(long commonGetPermissionTime) {
		AppPreferences.putLong(KEY_COMMON_GET_PERMISSION_TIME, commonGetPermissionTime);
	}
	
	private final static String KEY_PASSWORD = "belranix_password";

	/**
	 * Returns null when nothing has been saved under this key.
	 */
	public static String getPassword() {
		return AppPreferences.getString(KEY_PASSWORD);
	}

	public static void setPassword(String password) {
		AppPreferences.putString(KEY_PASSWORD, password);
	}
	
	private final static String KEY_KEYWORDS_COD = "preferences_keywords_cod";

	/**
	 * Returns null when no keywords have been stored.
	 */
	public static String getKeywordsCod() {
		return AppPreferences.getString(KEY_KEYWORDS_COD);
	}
	
	public static void setKeywordsCod(String keywordsCod) {
		AppPreferences.putString(KEY_KEYWORDS_COD, keywordsCod);
	}

	private final static String KEY_LAST_OPEN_DATE = "common_lastopen_date";
	/**
	 * The default is computed on every call, so an unset date reads as whatever
	 * TimeUtils.getCurrentDate returns at that moment, not a fixed value.
	 */
	public static String getLastOpenDate() {
		return AppPreferences.getStringWithDefault(KEY_LAST_OPEN_DATE, TimeUtils.getCurrentDate());
	}

	public static void setLastOpenDate(String lastOpenDate) {
		AppPreferences.putString(KEY_LAST_OPEN_DATE, lastOpenDate);
	}

	private final static String KEY_NEEDLOGIN_DAYS = "common_needlogin_days";
	/**
	 * Stored as an int under its own key; nothing here reads it back.
	 */
	public static void setNeedLoginDays(int needLoginDays) {
		AppPreferences.putInt(KEY_NEEDLOGIN_DAYS, needLoginDays);
	}

	private final static String KEY_NEEDALERT_DAYS = "common_needalert_days";
	/**
	 * Falls back to 5 when no value has been stored.
	 */
	public static int getNeedAlertDays() {
		return AppPreferences.getIntWithDefault(KEY_NEEDALERT_DAYS, 5);
	}

	public static void setNeedAlertDays(int needAlertDays) {
		AppPreferences.putInt(KEY_NEEDALERT_DAYS, needAlertDays);
	}

	private final static String KEY_ALERT_CONTENT = "common_alert_content";

	/**
	 * Returns the built-in default message only while the key is unset; a stored empty string
	 * comes back empty.
	 */
	public static String getAlertContent() {
		return AppPreferences.getStringWithDefault(KEY_ALERT_CONTENT, "想你很久了啦~你不来看看伦家的新宝贝吗？");
	}
	
	public static void setAlertContent(String alertContent) {
		AppPreferences.putString(KEY_ALERT_CONTENT, alertContent);
	}
	
	/**
	 * 客服电话
	 */
	private final static String KEY_SERVICE_TEL = "common_service_tel";

	/**
	 * Falls back to the built-in number string until a number is saved.
	 */
	public static String getServiceTel() {
		return AppPreferences.getStringWithDefault(KEY_SERVICE_TEL, "4000-000-000");
	}

	public static void setServiceTel(String serviceTel) {
		AppPreferences.putString(KEY_SERVICE_TEL, serviceTel);
	}

	/**
	 * 客服上班时间
	 */
	private final static String KEY_SERVICE_INFO = "common_service_info";

	/**
	 * Falls back to a fixed hours string until serviceInfo is saved.
	 */
	public static String getServiceInfo() {
		return AppPreferences.getStringWithDefault(KEY_SERVICE_INFO, "9:00-18:00");
	}

	public static void setServiceInfo(String serviceInfo) {
		AppPreferences.putString(KEY_SERVICE_INFO, serviceInfo);
	}
	
	/**
	 * 版本号
	 */
	private final static String KEY_VERSION = "xjb_region_version";

	/**
	 * Reads 1 when no region version has been stored, so a fresh install starts at 1 rather than
	 * 0.
	 */
	public static int getRegionVersion() {
		return AppPreferences.getIntWithDefault(KEY_VERSION, 1);
	}

	public static void setRegionVersion(int xjbRegionVersion) {
		AppPreferences.putInt(KEY_VERSION, xjbRegionVersion);
	}
	
	private final static String KEY_MAX_PHOTO_SIZE = "max_photo_size";

	public static void setMaxPhotoSize(int maxPhotoSize) {
		AppPreferences.putInt(KEY_MAX_PHOTO_SIZE, maxPhotoSize);
	}
	
	private final static String KEY_FORUM_CREATE_IS_OPEN_LOCATION = "forum_create_is_open_location";

	/**
	 * Reads false until setOpenLocation stores true.
	 */
	public static boolean isOpenLocation() {
		return AppPreferences.getBooleanWithDefault(KEY_FORUM_CREATE_IS_OPEN_LOCATION, false);
	}

	public static void setOpenLocation(boolean isOpenLocation) {
		AppPreferences.putBoolean(KEY_FORUM_CREATE_IS_OPEN_LOCATION, isOpenLocation);
	}
    
    private final static String KEY_UNFINISHED_POST_INFO = "unfinished_post_info";

    /**
     * The key puts cuid before the suffix, e.g. cuid "u8" gives "u8unfinished_post_info", so each
     * user id keeps its own saved text.
     */
    public static void setUnfinishedPostInfo(String cuid, String info) {
        AppPreferences.putString(cuid + KEY_UNFINISHED_POST_INFO, info);
    }

    /**
     * Returns "" rather than null when this cuid has no saved info.
     */
    public static String getUnfinishedPostInfo(String cuid) {
        return AppPreferences.getStringWithDefault(cuid + KEY_UNFINISHED_POST_INFO, "");
    }
    
    private final static String KEY_APP_CLOSE_INFO = "app_stat_cube_app_close_info";

    /**
     * Returns "" rather than null when nothing is stored.
     */
    public static String getAppCloseInfo() {
        return AppPreferences.getStringWithDefault(KEY_APP_CLOSE_INFO, "");
    }

    /**
     * static synchronized locks on the AppPreferences class, which serializes concurrent calls to
     * this setter only, since no other method here takes that lock.
     */
    public static synchronized void setAppCloseInfo(String appCloseInfo) {
        AppPreferences.putString(KEY_APP_CLOSE_INFO, appCloseInfo);
    }
    
    private final static String KEY_BEAUTY_SHOPPERS_LIST_BANNER = "beauty_shoppers_list_banner";
    
    /**
     * Returns null when no banner string is stored.
     */
    public static String getBeautyShoppersListBanner() {
        return AppPreferences.getString(KEY_BEAUTY_SHOPPERS_LIST_BANNER);
    }
    
    public static void setBeautyShoppersListBanner(String beautyShoppersListBanner) {
        AppPreferences.putString(KEY_BEAUTY_SHOPPERS_LIST_BANNER, beautyShoppersListBanner);
    }
    
    /**
     * 购物车
     */
    private final static String KEY_IS_BEAUTY_FIRST_GO_SHOPCAR = "is_beauty_first_go_shopcar";
    
    /**
     * Reads false until setBeautyFirstGoShopcar stores a value.
     */
    public static boolean isBeautyFirstGoShopcar() {
        return AppPreferences.getBooleanWithDefault(KEY_IS_BEAUTY_FIRST_GO_SHOPCAR, false);
    }

    public static void setBeautyFirstGoShopcar(boolean isBeautyFirstGoShopcar) {
        AppPreferences.putBoolean(KEY_IS_BEAUTY_FIRST_GO_SHOPCAR, isBeautyFirstGoShopcar);
    }
    
    /**
	 * app_stat_cube_interval_time
	 */
    private final static String KEY_APP_CUBE_INTERVAL_TIME = "app_stat_cube_interval_time";
    /**
     * Falls back to 15 when no interval has been stored.
     */
    public static int getAppStatIntervalTime() {
        return AppPreferences.getIntWithDefault(KEY_APP_CUBE_INTERVAL_TIME, 15);
    }
    
    public static void setAppStatIntervalTime(int appStatIntervalTime) {
        AppPreferences.putInt(KEY_APP_CUBE_INTERVAL_TIME, appStatIntervalTime);
    }
    
    /**
     * app_stat_cube_interval_start
     */
    private final static String KEY_APP_CUBE_INTERVAL_START = "app_stat_cube_interval_start";
    /**
     * Writes under KEY_APP_CUBE_INTERVAL_START, a different key from getAppStatIntervalTime,
     * despite the parameter name.
     */
    public static void setAppStatIntervalStart(int appStatIntervalTime) {
        AppPreferences.putInt(KEY_APP_CUBE_INTERVAL_START, appStatIntervalTime);
    }
    
    /**
     * user_login_name
     */
    private final static String KEY_USER_LOGIN_NAME = "user_login_name";
    /**
     * Returns "" rather than null when no login name is stored.
     */
    public static String getUserLoginName() {
        return AppPreferences.getStringWithDefault(KEY_USER_LOGIN_NAME, "");
    }
    
    public static void setUserLoginName(String loginName) {
        AppPreferences.putString(KEY_USER_LOGIN_NAME, loginName);
    }
    
    /**
    * 摇一摇背景图片 key
    */
    private final static String KEY_SHAKE_BG_URL = "shake_bg_url";
    
    /**
     * Same read as getStringWithDefault(KEY_SHAKE_BG_URL, ""), except that failures are printed
     * instead of silently dropped.
     */
    public static String getShakeBgUrl() {
        String result = "";
        try {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_SHAKE_BG_URL, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Inline copy of the putString write path; exceptions are printed and the old URL kept.
     */
    public static void setShakeBgUrl(String url) {
        try {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_SHAKE_BG_URL, url);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
    * 是否显示引导动画
    */
    private final static String KEY_NEW_USER_FORUM_GUIDE = "new_user_forum_guide";
    /**
     * Reads false until setNewUserForumGuide stores a value.
     */
    public static boolean isNewUserForumGuide() {
        return AppPreferences.getBooleanWithDefault(KEY_NEW_USER_FORUM_GUIDE, false);
    }
    
    public static void setNewUserForumGuide(boolean isNewUserForumGuide) {
        AppPreferences.putBoolean(KEY_NEW_USER_FORUM_GUIDE, isNewUserForumGuide);
    }
    
    /**
     * user_info_completeness
     */
    private final static String KEY_USER_INFO_COMPLETENESS = "user_info_completeness";
    
    /**
     * Returns -1 when no completeness has been stored, so callers can tell that case apart from a
     * stored 0.
     */
    public static int getUserInfoCompleteness() {
        return AppPreferences.getIntWithDefault(KEY_USER_INFO_COMPLETENESS, -1);
    }
    
    public static void setUserInfoCompleteness(int userInfoCompleteness) {
        AppPreferences.putInt(KEY_USER_INFO_COMPLETENESS, userInfoCompleteness);
    }
    
    /**
     * user_info_birth
     */
    private final static String KEY_USER_INFO_BIRTH = "user_info_birth";
    
    /**
     * Returns 0 when no birth value has been stored.
     */
    public static long getUserInfoBirth() {
        return AppPreferences.getLongWithDefault(KEY_USER_INFO_BIRTH, 0);
    }
    
    public static void setUserInfoBirth(long userInfoBirth) {
        AppPreferences.putLong(KEY_USER_INFO_BIRTH, userInfoBirth);
    }
    
    /**
     * user_info_sexual
     */
    private final static String KEY_USER_INFO_SEXUAL = "user_info_sexual";
    
    /**
     * Returns null when unset; resetSession removes this key.
     */
    public static String getUserInfoSexual() {
        return AppPreferences.getString(KEY_USER_INFO_SEXUAL);
    }
    
    public static void setUserInfoSexual(String userInfoSexual) {
        AppPreferences.putString(KEY_USER_INFO_SEXUAL, userInfoSexual);
    }
    
    /**
     * user_info_affectivestatus
     */
    private final static String KEY_USER_INFO_AFFECTIVESTATUS = "user_info_affectivestatus";
    
    /**
     * Returns null when unset; resetSession removes this key.
     */
    public static String getUserInfoAffectiveStatus() {
        return AppPreferences.getString(KEY_USER_INFO_AFFECTIVESTATUS);
    }
    
    public static void setUserInfoAffectiveStatus(String userInfoAffectivestatus) {
        AppPreferences.putString(KEY_USER_INFO_AFFECTIVESTATUS, userInfoAffectivestatus);
    }
    
    /**
     * user_info_baseaddr
     */
    private final static String KEY_USER_INFO_BASEADDR = "user_info_baseaddr";
    
    /**
     * Returns null when unset; resetSession removes this key.
     */
    public static String getUserInfoBaseAddr() {
        return AppPreferences.getString(KEY_USER_INFO_BASEADDR);
    }
    
    public static void setUserInfoBaseAddr(String userInfoBaseaddr) {
        AppPreferences.putString(KEY_USER_INFO_BASEADDR, userInfoBaseaddr);
    }
    
    /**
     * 是否阅读了如何发布内容 key
     */
    private final static String KEY_IS_READ_CREATE_POST_MENU = "is_read_create_post_menu";
    
    public static void setReadCreatePostMenu(boolean isRead) {
        AppPreferences.putBoolean(KEY_IS_READ_CREATE_POST_MENU, isRead);
    }
    
    /**
     * Reads false until setReadCreatePostMenu stores true.
     */
    public static boolean isReadCreatePostMenu() {
        return AppPreferences.getBooleanWithDefault(KEY_IS_READ_CREATE_POST_MENU, false);
    }
    
    /**
    * 是否第一次打开app
    */
    private static final String KEY_IS_FIRST_OPEN_APP = "common_is_first_open_app";

    /**
     * Unlike most flags this defaults to true, both when unset and when the read fails, so a fresh
     * install reads as a first open until setFirstOpenApp(false) is stored.
     */
    public static boolean isFirstOpenApp() {
        boolean result = true;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getBoolean(KEY_IS_FIRST_OPEN_APP, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setFirstOpenApp(boolean isFirst) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_IS_FIRST_OPEN_APP, isFirst);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
    * 版本号
    */
    private static final String KEY_VERSION_CODE = "version_code";

    /**
     * Returns 0 both when no version code is stored and when the read fails.
     */
    public static int getVersionCode() {
        int result = 0;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getInt(KEY_VERSION_CODE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setVersionCode(int versionCode) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_VERSION_CODE, versionCode);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否开启 luyilu
     */
    private final static String KEY_IS_OPEN_LUYILU = "is_open_luyilu";

    /**
     * Reads false until setLuyiluOpen stores true.
     */
    public static boolean isLuyiluOpen() {
        return AppPreferences.getBooleanWithDefault(KEY_IS_OPEN_LUYILU, false);
    }

    public static void setLuyiluOpen(boolean isOpen) {
        AppPreferences.putBoolean(KEY_IS_OPEN_LUYILU, isOpen);
    }
    
    /**
     * 每次打开应用的时间戳
     */
    private final static String KEY_OPEN_APP_TIME = "open_app_time";
    
    /**
     * Stored as a long; getOpenAppTime reads 0 until this is first called.
     */
    public static void setOpenAppTime(long time) {
        AppPreferences.putLong(KEY_OPEN_APP_TIME, time);
    }
    
    public static long getOpenAppTime(){
        return AppPreferences.getLongWithDefault(KEY_OPEN_APP_TIME, 0);
    }
    
    /**
     * 已经使用 luyilu 的时间
     */
    private final static String KEY_USED_LUYILU_TIME = "used_luyilu_time";
    
    /**
     * Returns 0 until a used time is stored.
     */
    public static long getUsedLuyiluTime(){
        return AppPreferences.getLongWithDefault(KEY_USED_LUYILU_TIME, 0);
    }
    
    public static void setUsedLuyiluTime(long time){
        AppPreferences.putLong(KEY_USED_LUYILU_TIME, time);
    }

    /**
     * 记录定时提醒中 离起床还有 字符串
     */
    private final static String KEY_SCHEDULE_FROM = "schedule_from";
    /**
     * Returns "" when unset, on failure, or after clearForumPushValues has written "".
     */
    public static String getScheduleFrom(){
        String result = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_SCHEDULE_FROM, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    public static void setScheduleFrom(String startTime){
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_SCHEDULE_FROM, startTime);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 首页底部类型
     */
    private static final String KEY_BOTTOM_SHOW_TYPE = "bottom_show_type";
    /**
     * Returns 0 when no bottom type is stored and when the read fails.
     */
    public static int getBottomShowType() {
        int result = 0;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getInt(KEY_BOTTOM_SHOW_TYPE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setBottomShowType(int type) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_BOTTOM_SHOW_TYPE, type);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 应用更新类型（强制或手动）
     */
    private static final String KEY_APP_UPDATE_METHOD = "app_update_method";
    /**
     * The fallback is the string "0", not a number, and it is also what a failed read returns.
     */
    public static String getAppUpdateMethod() {
        String result = "0";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_APP_UPDATE_METHOD, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void setAppUpdateMethod(String updateMethod) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_APP_UPDATE_METHOD, updateMethod);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 应用更新最新版本下载链接
     */
    private static final String KEY_APP_IPDATE_LAST_VERSION_LINK = "app_last_version_link";
    /**
     * Returns "" when no link has been stored.
     */
    public static String getAppLastVersionLink() {
        String result = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_APP_IPDATE_LAST_VERSION_LINK, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void setAppLastVersionLink(String link) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_APP_IPDATE_LAST_VERSION_LINK, link);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 应用更新最新版本号
     */
    private static final String KEY_APP_IPDATE_LAST_VERSION = "app_last_version";
    /**
     * Returns "" when no version string has been stored.
     */
    public static String getAppLastVersion() {
        String result = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_APP_IPDATE_LAST_VERSION, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void setAppLastVersion(String Version) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_APP_IPDATE_LAST_VERSION, Version);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *下次升级提醒时间
     */
    private static final String KEY_CLICK_NEXT_TIEM_UPDATE = "clicknexttiemupate";
    /**
     * Stored as a string, in whatever form setNextClickTime received; "" when unset.
     */
    public static String getNextClickTime() {
        String result = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_CLICK_NEXT_TIEM_UPDATE, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void setNextClickTime(String time) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_CLICK_NEXT_TIEM_UPDATE, time);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首次获取地址标识
     */
    private static final String KEY_IS_FIRST_REQUEST_ADDRESS = "is_first_request_addrress";
    /**
     * Defaults to true, so the first read before setFirstRequestAddress(false) reports a first
     * request.
     */
    public static boolean isFirstRequestAddress() {
        boolean result = true;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getBoolean(KEY_IS_FIRST_REQUEST_ADDRESS, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setFirstRequestAddress(boolean isFirst) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_IS_FIRST_REQUEST_ADDRESS, isFirst);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悬浮窗广告id
     */
    private static final String KEY_MALL_FLOAT_AD_ID = "mall_float_ad_id";
    /**
     * Returns "" when no ad id has been stored.
     */
    public static String getMallFloatAdId() {
        String result = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_MALL_FLOAT_AD_ID, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void setMallFloatAdId(String adId) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_MALL_FLOAT_AD_ID, adId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录定时提醒中 速去查看 字符串
     */
    private final static String KEY_SCHEDULE_TO = "schedule_to";
    /**
     * Returns "" when unset, on failure, or after clearForumPushValues has written "".
     */
    public static String getScheduleTo(){
        String result = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_SCHEDULE_TO, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    public static void setScheduleTo(String startTime){
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_SCHEDULE_TO, startTime);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置推送key
     */
    public static void setForumPushValue(EnumContainer.ForumPushType key, String value){
        // The preference key is key.toString(), so these entries share the default preferences
        // with the named constants and must not coincide with any of their strings.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key.toString(), value);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取推送key
     */
    public static String getForumPushValue(EnumContainer.ForumPushType key){
        // Returns "" when this push key is unset or has been blanked by clearForumPushValues.
        String result = "";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(key.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes "" instead of removing the keys, and each call commits separately; afterwards the
     * four push values and both schedule strings all read back as "".
     */
    public static void clearForumPushValues(){
        setForumPushValue(EnumContainer.ForumPushType.is_re_replies_on, "");
        setForumPushValue(EnumContainer.ForumPushType.is_replies_on, "");
        setForumPushValue(EnumContainer.ForumPushType.is_reviews_on, "");

        setForumPushValue(EnumContainer.ForumPushType.is_scheduled, "");
        setScheduleFrom("");
        setScheduleTo("");
    }
    /**
     * 闪购提醒ids
     */
    @SuppressWarnings("unchecked")
	public static HashMap<String, Long> getFlashSaleNotify(){
        // Starts with an empty map so that a missing key, or a deserialize or cast failure caught
        // below, still returns an empty map rather than null.
        HashMap<String, Long> result = new HashMap<String, Long>();

        try {
            // Keyed by the literal "flash_sale_notify" rather than a constant, so
            // setFlashSaleNotify must keep using the same text.
            String data = AppPreferences.getStringWithDefault("flash_sale_notify", null);
            if (data != null) {
                result = (HashMap<String, Long>) SerializeUtils.deserialize(data);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

        return result;
    }
    /**
     * serialize runs outside any try here, so its exceptions reach the caller, while failures
     * inside putString are swallowed.
     */
    public static void setFlashSaleNotify(HashMap<String, Long> pointFlashSaleNotify){
        AppPreferences.putString("flash_sale_notify", SerializeUtils.serialize(pointFlashSaleNotify));
    }

    /**
     * 搜索历史
     */
    @SuppressWarnings("unchecked")
	public static ArrayList<String> getSearchHistory(){
        // An absent key or a failed read or cast leaves the empty list; otherwise the stored
        // object is cast to ArrayList<String>.
        ArrayList<String> pointSearchContents = new ArrayList<String>();

        try {
            String data = AppPreferences.getStringWithDefault("search_history", null);
            if (data != null) {
                pointSearchContents = (ArrayList<String>) SerializeUtils.deserialize(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pointSearchContents;
    }

    public static void setSearchHistory(ArrayList<String> pointSearchContents){
        // Replaces the whole stored history with the given list in a single write.
        AppPreferences.putString("search_history", SerializeUtils.serialize(pointSearchContents));
    }

    /**
     * loading提示语
     */
    @SuppressWarnings("unchecked")
	public static List<String> getLoadingTips(){
        // The stored object is cast to ArrayList, and the cast sits inside the try, so an object
        // of another type is caught and the empty list is returned.
        List<String> loadingTips = new ArrayList<String>();
        try {
            String data = AppPreferences.getStringWithDefault("loading_tips", null);
            if (data != null) {
                loadingTips = (ArrayList<String>) SerializeUtils.deserialize(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return loadingTips;
    }

    public static void setLoadingTips(List<String> loadingTips){
        AppPreferences.putString("loading_tips", SerializeUtils.serialize(loadingTips));
    }

    /**
     * 默认地址
     */
    public static ConsigneeInfo getDefaultAddress(){
        // Returns null, not an empty ConsigneeInfo, when no address is stored or reading fails.
        try {
            String data = AppPreferences.getStringWithDefault("default_address", null);
            if (data != null) {
                return (ConsigneeInfo) SerializeUtils.deserialize(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void setDefaultAddress(ConsigneeInfo consigneeInfo){
        // serialize runs outside any try here, so its exceptions reach the caller.
        AppPreferences.putString("default_address", SerializeUtils.serialize(consigneeInfo));
    }

    /**
     * 圈外推荐广告
     */
    @SuppressWarnings("unchecked")
	public static List<ForumListInfo> getForumListAd(){
        // Same empty-list fallback as getLoadingTips; the stored object must be an ArrayList for
        // the cast to succeed.
        List<ForumListInfo> forumListAd = new ArrayList<ForumListInfo>();

        try {
            String data = AppPreferences.getStringWithDefault("forum_list_ad", null);
            if (data != null) {
                forumListAd = (ArrayList<ForumListInfo>) SerializeUtils.deserialize(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return forumListAd;
    }
    /**
     * Takes an ArrayList, matching the ArrayList cast that getForumListAd applies when reading.
     */
    public static void setForumListAd(ArrayList<ForumListInfo> forumListAd){
        AppPreferences.putString("forum_list_ad", SerializeUtils.serialize(forumListAd));
    }
    /**
     * 精彩评论广告
     */
    @SuppressWarnings("unchecked")
	public static List<ForumReviewAdInfo> getForumReviewAd(){
        // Empty list when the key is absent or the read or cast fails.
        List<ForumReviewAdInfo> forumReviewAd = new ArrayList<ForumReviewAdInfo>();

        try {
            String data = AppPreferences.getStringWithDefault("forum_review_ad", null);
            if (data != null) {
                forumReviewAd = (ArrayList<ForumReviewAdInfo>) SerializeUtils.deserialize(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return forumReviewAd;
    }

    /**
     * Takes an ArrayList, matching the cast in getForumReviewAd.
     */
    public static void setForumReviewAd(ArrayList<ForumReviewAdInfo> forumReviewAd){
        AppPreferences.putString("forum_review_ad", SerializeUtils.serialize(forumReviewAd));
    }

    /**
     * 圈外打卡首次
     */
    private static final String KEY_FORUM_PUNCH_CARD_FIRST = "forum_punch_card_first";
    /**
     * Defaults to true when unset and when the read fails.
     */
    public static boolean isForumPunchCardFirst() {
        boolean result = true;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getBoolean(KEY_FORUM_PUNCH_CARD_FIRST, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setForumPunchCardFirst(boolean isFirst) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(KEY_FORUM_PUNCH_CARD_FIRST, isFirst);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 传递当前购物车可使用优惠券数量
     */
    private static final String KEY_REEDEEM_NUM = "reedeem_num";
    /**
     * The two fallbacks differ: an absent key gives -1 from getInt, while an exception, such as
     * the key holding a non-int, is caught and reports 0.
     */
    public static int getRedeemNum() {
        int result = -1;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getInt(KEY_REEDEEM_NUM, -1);
        } catch (Exception e) {
            e.printStackTrace();
            // Replaces the -1 preset, so a failed read reports 0 rather than -1.
            result = 0;
        }
        return result;
    }
    public static void setRedeemNum(int reedeemNum) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_REEDEEM_NUM, reedeemNum);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FAQ首页url
     */
    private static final String KEY_FAQ_INDEX_URL = "faq_index_url";
    /**
     * The built-in default is assigned before the try and also passed as getString's fallback, so
     * it is returned both when no URL is stored and when the read fails.
     */
    public static String getFaqIndexUrl() {
        String result = "m=web&a=url&ul=http://market.app.example/html/faq/index.html";
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getString(KEY_FAQ_INDEX_URL, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void setFaqIndexUrl(String faqIndexUrl) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_FAQ_INDEX_URL, faqIndexUrl);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付类型
     */
    private static final String KEY_PAY_TYPE = "pay_type";
    /**
     * Returns 0 when no pay type is stored and when the read fails.
     */
    public static int getPayType() {
        int result = 0;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getInt(KEY_PAY_TYPE, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public static void setPayType(int payType) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_PAY_TYPE, payType);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取米粒首页
     */
    private static final String KEY_WHERE_IS_MILING = "where_is_miling";
    public static String getMilingLocation() {
        // Passes null explicitly, which is the same as getString(KEY_WHERE_IS_MILING).
        return AppPreferences.getStringWithDefault(KEY_WHERE_IS_MILING, null);
    }
    public static void setMilingLocation(String loc) {
        AppPreferences.putString(KEY_WHERE_IS_MILING, loc);
    }

    /**
     * 打卡指南
     */
    private final static String KEY_PUNCH_DESC_FIRST = "pref_punch_desc_first";

    /**
     * Keyed per forum as prefix plus forumId and defaulting to true, so each forum reads as a
     * first time until setPunchDescFirst(forumId, false) is stored.
     */
    public static boolean isPunchDescFirst(String forumId) {
        return AppPreferences.getBooleanWithDefault(KEY_PUNCH_DESC_FIRST + forumId, true);
    }

    public static void setPunchDescFirst(String forumId, boolean isPunch) {
        AppPreferences.putBoolean(KEY_PUNCH_DESC_FIRST + forumId, isPunch);
    }

    /**
     * 打卡状态等级
     */
    private final static String KEY_PUNCH_STATUS_FIRST = "pref_punch_status_first";

    /**
     * Defaults to true until setPunchStatusFirst(false) is stored.
     */
    public static boolean isPunchStatusFirst() {
        return AppPreferences.getBooleanWithDefault(KEY_PUNCH_STATUS_FIRST, true);
    }

    public static void setPunchStatusFirst(boolean isFirst) {
        AppPreferences.putBoolean(KEY_PUNCH_STATUS_FIRST, isFirst);
    }
    
    /**
     * 圈外直播 全站礼物消息提示
     */
    private final static String KEY_SHOW_BROADCAST_GIFT_MSG = "pref_is_show_broadcast_gift_msg";
    
    /**
     * Defaults to true, so broadcast gift messages count as shown until the flag is set to false.
     */
    public static boolean isShowBroadcastGiftMsg() {
        return AppPreferences.getBooleanWithDefault(KEY_SHOW_BROADCAST_GIFT_MSG, true);
    }

    public static void setShowBroadcastGiftMsg(boolean isFirst) {
        AppPreferences.putBoolean(KEY_SHOW_BROADCAST_GIFT_MSG, isFirst);
    }
    
    /**
     * 圈外直播 云通信操作消息
     */
    private final static String KEY_IM_OPERATE_CLICK = "im_operate_click";
    
    public static void setImOperateClick(boolean isFirst) {
        AppPreferences.putBoolean(KEY_IM_OPERATE_CLICK, isFirst);
    }
    
    /**
     * Reads false until setImOperateClick stores true.
     */
    public static boolean isImOperateClick() {
        return AppPreferences.getBooleanWithDefault(KEY_IM_OPERATE_CLICK, false);
    }
    
    /**
     * 圈外直播 云通信礼物消息
     */
    private final static String KEY_IM_GIFT_CLICK = "im_gift_click";
    
    public static void setImGiftClick(boolean isFirst) {
        AppPreferences.putBoolean(KEY_IM_GIFT_CLICK, isFirst);
    }
    
    /**
     * Reads false until setImGiftClick stores true.
     */
    public static boolean isImGiftClick() {
        return AppPreferences.getBooleanWithDefault(KEY_IM_GIFT_CLICK, false);
    }
    
    /**
     * 圈外直播 免费礼物倒计时
     */
    private static final String KEY_FREE_GIFT_COUNTDOWN = "FREE_GIFT_COUNTDOWN";
    
    /**
     * Two fallbacks again: a missing key yields 300 from getInt, while an exception leaves the
     * preset 0.
     */
    public static int getFreeGiftCountdown() {
        int result = 0;
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            result = preferences.getInt(KEY_FREE_GIFT_COUNTDOWN, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Stores the countdown value as given; getFreeGiftCountdown then returns it in place of 300.
     */
    public static void setFreeGiftCountdown(int seconds) {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_FREE_GIFT_COUNTDOWN, seconds);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 保存 快速进入 相关信息
     */
    private static final String QUICK_ENTRY_INFO_AVATAR = "QUICK_ENTRY_INFO_AVATAR";
    /**
     * Six keys together hold one QuickEntryHostInfo; saveQuickEntryHost, loadQuickEntryHost and
     * clearQuickEntryHost must all cover the same set.
     */
    private static final String QUICK_ENTRY_INFO_NICK_NAME = "QUICK_ENTRY_INFO_NICK_NAME";
    private static final String QUICK_ENTRY_INFO_HOST_UUID = "QUICK_ENTRY_INFO_HOST_UUID";
    private static final String QUICK_ENTRY_INFO_TITLE = "QUICK_ENTRY_INFO_TITLE";
    private static final String QUICK_ENTRY_INFO_IS_AUDIENCE_HANGGED = "QUICK_ENTRY_INFO_IS_AUDIENCE_HANGGED";
    private static final String QUICK_ENTRY_INFO_IS_HOST_HANGGED = "QUICK_ENTRY_INFO_IS_HOST_HANGGED";
    /**
     * All six values go into one editor and one commit, so they are written together; a null host
     * throws at getAvatar, the catch drops it, and nothing is written.
     */
    public static void saveQuickEntryHost(QuickEntryHostInfo host) {
        try {
            SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(XjbApplication.getInstance());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(QUICK_ENTRY_INFO_AVATAR, host.getAvatar());
            editor.putString(QUICK_ENTRY_INFO_NICK_NAME, host.getNickName());
            editor.putString(QUICK_ENTRY_INFO_HOST_UUID, host.getHost_uuid());
            editor.putString(QUICK_ENTRY_INFO_TITLE, host.getTitle());
            editor.putBoolean(QUICK_ENTRY_INFO_IS_AUDIENCE_HANGGED, host.isAudienceHangged());
            editor.putBoolean(QUICK_ENTRY_INFO_IS_HOST_HANGGED, host.isHostHangged());
            editor.commit();
        } catch (Exception e) {
        }
    }
    
    /**
     * Always returns a new object, never null: string fields are null when nothing was saved or
     * after clearQuickEntryHost, and both flags default to false.
     */
    public static QuickEntryHostInfo loadQuickEntryHost() {
        QuickEntryHostInfo quickEntryHostInfo = new QuickEntryHostInfo();
        quickEntryHostInfo.setAvatar(AppPreferences.getString(QUICK_ENTRY_INFO_AVATAR));
        quickEntryHostInfo.setHost_uuid(AppPreferences.getString(QUICK_ENTRY_INFO_HOST_UUID));
        quickEntryHostInfo.setNickName(AppPreferences.getString(QUICK_ENTRY_INFO_NICK_NAME));
        quickEntryHostInfo.setTitle(AppPreferences.getString(QUICK_ENTRY_INFO_TITLE));
        quickEntryHostInfo.setAudienceHangged(AppPreferences.getBooleanWithDefault(QUICK_ENTRY_INFO_IS_AUDIENCE_HANGGED, false));
        quickEntryHostInfo.setHostHangged(AppPreferences.getBooleanWithDefault(QUICK_ENTRY_INFO_IS_HOST_HANGGED, false));
        return quickEntryHostInfo;
    }
    
    /**
     * Reads the same flag that loadQuickEntryHost copies into the object, without building the
     * object.
     */
    public static boolean isQuickEntryAudienceHanged() {
        return AppPreferences.getBooleanWithDefault(QUICK_ENTRY_INFO_IS_AUDIENCE_HANGGED, false);
    }
    
    /**
     * Reads the host flag that resetQuickEntryHostHanged clears.
     */
    public static boolean isQuickEntryHostHanged() {
        return AppPreferences.getBooleanWithDefault(QUICK_ENTRY_INFO_IS_HOST_HANGGED, false);
    }
	
    /**
     * On Android, putString with null removes the four string keys, while the two flags are
     * written as false; unlike the other writers this has no try, so a failure reaches the caller.
     */
    public static void clearQuickEntryHost() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(XjbApplication.getInstance());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(QUICK_ENTRY_INFO_AVATAR, null);
        editor.putString(QUICK_ENTRY_INFO_NICK_NAME, null);
        editor.putString(QUICK_ENTRY_INFO_HOST_UUID, null);
        editor.putString(QUICK_ENTRY_INFO_TITLE, null);
        editor.putBoolean(QUICK_ENTRY_INFO_IS_AUDIENCE_HANGGED, false);
        editor.putBoolean(QUICK_ENTRY_INFO_IS_HOST_HANGGED, false);
        editor.commit();
    }
    
    /**
     * Clears only the host flag; the audience flag and the four strings keep their values.
     */
    public static void resetQuickEntryHostHanged() {
        AppPreferences.putBoolean(QUICK_ENTRY_INFO_IS_HOST_HANGGED, false);
    }
	    
    private final static String APP_DEVELOPER_MODE = "app_developer_mode";
    private final static String URL_DEVELOPER_MODE = "url_developer_mode";
    /**
     * Reads the current flag and stores its opposite, e.g. the default false becomes true on the
     * first call and false again on the second.
     */
    public static void toggleDeveloperMode(){
    	AppPreferences.putBoolean(APP_DEVELOPER_MODE, !isDeveloperMode());
    }
    public static boolean isDeveloperMode(){
    	return AppPreferences.getBooleanWithDefault(APP_DEVELOPER_MODE, false);
    }
    /**
     * Returns only "_ONLINE" or "_TEST": an unset key gives "_ONLINE", and any other stored text,
     * such as "_DEV", also falls back to "_ONLINE".
     */
    public final static String getUrlDeveloperMode(){
    	String result = AppPreferences.getStringWithDefault(URL_DEVELOPER_MODE, "_ONLINE");
    	return "_ONLINE".equals(result) || "_TEST".equals(result) ? result : "_ONLINE";
    }
    
    private static final String LEAK_CANARY_SWITH = "LEAK_CANARY_SWITH";
    public static final void setLeakCanarySwitch(boolean isOpenLeakCanary) {
        //开启LeakCanary 开关
        AppPreferences.putBoolean(LEAK_CANARY_SWITH, isOpenLeakCanary);
    }
    /**
     * Defaults to true when never set, and logs the value it read on every call.
     */
    public static final boolean isLeakCanarySwitch(){
        //默认LeakCanary是开启的
        final boolean result = AppPreferences.getBooleanWithDefault(LEAK_CANARY_SWITH, true);
        Logger.log("LeakCanary", "isLeakCanary:" + result);
        return result;
    }
    
    /**
     * 圈外直播 米币不足时，悬浮按钮小红点状态 的读取与保存
     */
    private final static String MONEY_LABEL_FLOAT_CLICK = "money_label_float_click";
    
    /**
     * Writes the flag that isMoneyLabelFloatClick reads, which is false until first set.
     */
    public static void setMoneyLabelFloatClick(boolean isFirst) {
        AppPreferences.putBoolean(MONEY_LABEL_FLOAT_CLICK, isFirst);
    }
    
    public static boolean isMoneyLabelFloatClick() {
        return AppPreferences.getBooleanWithDefault(MONEY_LABEL_FLOAT_CLICK, false);
    }
    
    /**
     * 圈外直播 米币不足时，充值弹窗，小红点的状态的 读取与保存
     */
    private final static String MONEY_LABEL_CONSTANT_CLICK = "money_label_constant_click";
    
    /**
     * Writes the flag that isMoneyLabelConstantClick reads, which is false until first set.
     */
    public static void setMoneyLabelConstantClick(boolean isFirst) {
        AppPreferences.putBoolean(MONEY_LABEL_CONSTANT_CLICK, isFirst);
    }
    
    public static boolean isMoneyLabelConstantClick() {
        return AppPreferences.getBooleanWithDefault(MONEY_LABEL_CONSTANT_CLICK, false);
    }
    
    /**
     * 圈外直播
     * 第一次弹出 限时专享礼物，标识
     */
    private final static String KEY_IS_FIRST_SHOW_LIMIT_GIFT = "is_first_show_limit_gift";
    
    public static void setFirstShowLimitGift(boolean isFirstShowLimitGift) {
        AppPreferences.putBoolean(KEY_IS_FIRST_SHOW_LIMIT_GIFT, isFirstShowLimitGift);
    }
    
    /**
     * Defaults to true until setFirstShowLimitGift(false) is stored.
     */
    public static boolean isFirstShowLimitGift() {
        return AppPreferences.getBooleanWithDefault(KEY_IS_FIRST_SHOW_LIMIT_GIFT, true);
    }
    
    /**
     * 圈外直播 飞入飞出广告
     */
    private final static String KEY_FLOAT_AD_BALL = "float_ad_ball";
    
    /**
     * Returns null when no ad is stored or deserializing or casting fails; the failure is printed.
     */
    public static FloatAdInfo getFloatAdBall() {
        try {
            String data = AppPreferences.getStringWithDefault(KEY_FLOAT_AD_BALL, null);
            if (data != null) {
                return (FloatAdInfo) SerializeUtils.deserialize(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * serialize runs outside any try, so its exceptions reach the caller.
     */
    public static void setFloatAdBall(FloatAdInfo floatAdInfo) {
        AppPreferences.putString(KEY_FLOAT_AD_BALL, SerializeUtils.serialize(floatAdInfo));
    }
    /**
     * 是否是第一次点赞
     */
    public static final String KEY_IS_FIRST_FAVORITE = "is_first_favorite";
    public static void setFirstFavorite(boolean isFirstFavorite) {
        AppPreferences.putBoolean(KEY_IS_FIRST_FAVORITE, isFirstFavorite);
    }

    /**
     * Defaults to true until setFirstFavorite(false) is stored.
     */
    public static boolean isFirstFavorite() {
        return AppPreferences.getBooleanWithDefault(KEY_IS_FIRST_FAVORITE, true);
    }
    /**
     * Public, so other classes can address this key directly as well as through the two methods.
     */
    public static final String KEY_NOTIFY_JUMP_URL = "notifycation_jump_url";
    public static void setNotifyJumpUrl(String url) {
        AppPreferences.putString(KEY_NOTIFY_JUMP_URL, url);
    }

    public static String getNotifyJumpUrl() {
        // Returns null when no URL has been stored.
        return AppPreferences.getString(KEY_NOTIFY_JUMP_URL);
    }

    /**
     * 直播是否同意协议
     */
    private static final String KEY_LIVE_AGREEMENT_AGREE = "live_agreement_agree";
    /**
     * Reads false until setLiveAgreementAgreed(true) is stored.
     */
    public static boolean isLiveAgreementAgreed() {
        return AppPreferences.getBooleanWithDefault(KEY_LIVE_AGREEMENT_AGREE, false);
    }
    public static void setLiveAgreementAgreed(boolean agreed) {
        AppPreferences.putBoolean(KEY_LIVE_AGREEMENT_AGREE, agreed);
    }

    /**
     * 直播充值首次提醒
     */
    private static final String KEY_LIVE_RECHARGE_FIRST_MIND = "live_recharge_first_mind";
    /**
     * Starts true and can be turned off only through clearLiveRechargeFirstMind; no method here
     * sets it back to true.
     */
    public static boolean isLiveRechargeFirstMind() {
        return AppPreferences.getBooleanWithDefault(KEY_LIVE_RECHARGE_FIRST_MIND, true);
    }
    public static void clearLiveRechargeFirstMind() {
        AppPreferences.putBoolean(KEY_LIVE_RECHARGE_FIRST_MIND, false);
    }

    /**
     * The key is "forum_is_fav" followed directly by itemId, e.g. itemId "88" gives
     * "forum_is_fav88"; reads false when never set.
     */
    public static boolean isForumFav(String itemId) {
        return AppPreferences.getBooleanWithDefault("forum_is_fav" + itemId, false);
    }

    public static void setForumFav(boolean isFav, String itemId) {
        AppPreferences.putBoolean("forum_is_fav" + itemId, isFav);
    }

    private static final String KEY_SEARCH_TIPS = "search_tips";
    /**
     * Overwrites the stored keywords; getSearchTips returns null until this is first called.
     */
    public static void setSearchTips(String keywords) {
        AppPreferences.putString(KEY_SEARCH_TIPS, keywords);
    }
    public static String getSearchTips() {
        return AppPreferences.getString(KEY_SEARCH_TIPS);
    }

    /**
     * 退出登录时清除用户资料: the profile fields and completeness kept for the signed-in account.
     */
    public static void resetSession() {
        // Removes the five profile keys in one editor and one commit; afterwards the getters
        // return their fallbacks of -1 for completeness, 0 for birth, and null for the three
        // strings, while other keys such as the login name keep their values.
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(XjbApplication.getInstance());
            preferences.edit()
                    .remove(KEY_USER_INFO_COMPLETENESS)
                    .remove(KEY_USER_INFO_BIRTH)
                    .remove(KEY_USER_INFO_SEXUAL)
                    .remove(KEY_USER_INFO_AFFECTIVESTATUS)
                    .remove(KEY_USER_INFO_BASEADDR)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 竞猜赔率说明是否看过 (fixed and dynamic odds)
     */
    private static final String KEY_FIXED_ODDS_DESC_SHOWN = "fixed_odds_desc_shown";
    private static final String KEY_DYNAMIC_ODDS_DESC_SHOWN = "dynamic_odds_desc_shown";

    /**
     * Reads false until setFixedOddsDescShown(true) is stored.
     */
    public static boolean hasShownFixedOddsDesc() {
        return AppPreferences.getBooleanWithDefault(KEY_FIXED_ODDS_DESC_SHOWN, false);
    }

    public static void setFixedOddsDescShown(boolean shown) {
        AppPreferences.putBoolean(KEY_FIXED_ODDS_DESC_SHOWN, shown);
    }

    /**
     * Kept under its own key, so the dynamic and fixed descriptions are tracked independently;
     * reads false when unset.
     */
    public static boolean hasShownDynamicOddsDesc() {
        return AppPreferences.getBooleanWithDefault(KEY_DYNAMIC_ODDS_DESC_SHOWN, false);
    }

    public static void setDynamicOddsDescShown(boolean shown) {
        AppPreferences.putBoolean(KEY_DYNAMIC_ODDS_DESC_SHOWN, shown);
    }
}
