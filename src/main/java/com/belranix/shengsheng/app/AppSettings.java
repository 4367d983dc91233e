/*
 * Keeps app-wide settings in one eagerly created singleton that mirrors values in the default
 * SharedPreferences. loadPreferences must run first: it sets the preferences object and fills the
 * fields, and until then getters return constructor or Java defaults while setters and the
 * notice-bar reads have no preferences object to use. Each setter updates its field and then
 * writes the same key synchronously through a put helper, so the in-memory and stored values stay
 * paired; sessionValue is kept only in memory.
 */
package com.belranix.shengsheng.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.evterix.lib.utils.DeviceInfoUtils;
import cn.evterix.lib.utils.StringUtils;

/**
 * 应用设置
 */
public class AppSettings {
    /**
     * Created at class load, so getInstance never returns null; the object holds no stored data
     * until loadPreferences runs.
     */
    private static AppSettings instance = new AppSettings();

    /**
     * The key strings are the names stored on the device; renaming any of them makes existing
     * values unreadable and they fall back to the defaults in loadPreferences.
     */
    private final String noticeBarNormalKey = "NOTICE_BAR_NORMAL";
    private final String noticeBarLimitKey = "NOTICE_BAR_LIMIT";
    private final String regSuccessFlagKey = "isreg_success_flag";
    private final String autoRegFlagKey = "is_auto_reg_ccess_flag";
    private final String tokenKey = "preferences_token";
    private final String macAddressKey = "common_mac_address";
    private final String appVersionKey = "common_app_version";
    private final String placeKey = "common_place";
    private final String heightKey = "common_height";
    private final String widthKey = "common_width";
    private final String screenRateKey = "common_screen_rate";
    /**
     * Not a preference key: getPlatform returns this literal as the platform name.
     */
    private final String platformKey = "android";
    private final String defaultTabKey = "xjb_default_tab";
    private final String tabSelectKey = "tab_select";
    private final String showDiscoveryKey = "is_show_discovery";
    private final String promotionV2Key = "isPromotionV2";
    private final String nextDailySigninTimeKey = "common_next_daily_signin_time";
    private final String syncUserDataStateKey = "Sync_User_data_state";
    private int screenHeight;
    private String appVersion;
    private String token;
    private String macAddress;
    private String place;
    private float screenRate;
    private int screenWidth;
    private String regSuccessFlag;
    private boolean autoRegSuccess;
    private String defaultTab;
    private String selectedTab;
    private boolean showDiscovery;
    private boolean promotionV2;
    private boolean statEnable;
    private long nextDailySigninTime;
    private boolean firstGotoMagazine;
    private boolean qucoinRewardEnable;
    private boolean giveGiftEnable;
    private boolean statCubeEnable;
    private String sessionValue;
    private String limitPushIds;
    private long nextLimitPushTime;
    private String luyiluPushIds;
    private long nextLuyiluPushTime;

    private SharedPreferences preferences;

    /**
     * These two true values hold only until loadPreferences, which replaces them with stored
     * values defaulting to false.
     */
    private AppSettings() {
        promotionV2 = true;
        statCubeEnable = true;
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * 加载应用设置
     */
    public void loadPreferences(Context context) {
        // Any exception while reading, such as a key stored with another type, is printed and
        // swallowed, leaving the fields after the failing read at whatever they held before.
        try {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            screenWidth = preferences.getInt(widthKey, 480); // 默认480
            screenHeight = preferences.getInt(heightKey, 800); // 默认800
            regSuccessFlag = preferences.getString(regSuccessFlagKey, "");
            autoRegSuccess = preferences.getBoolean(autoRegFlagKey, false);
            appVersion = preferences.getString(appVersionKey, "1.0.0.0");
            token = preferences.getString(tokenKey, "");
            macAddress = preferences.getString(macAddressKey, "");
            place = preferences.getString(placeKey, "belranix");
            qucoinRewardEnable = preferences.getBoolean("common_xjb_qucoin_reward_enable", false);
            giveGiftEnable = preferences.getBoolean("common_xjb_give_gift_enable", false);
            limitPushIds = preferences.getString("limitPushIds", "");
            luyiluPushIds = preferences.getString("luyiluPushIds", "");
            nextLimitPushTime = preferences.getLong("nextLimitPushTime", 0);
            nextLuyiluPushTime = preferences.getLong("nextLuyiluPushTime", 0);
            firstGotoMagazine = preferences.getBoolean("Frist_Goto_Magazine", true);
            defaultTab = preferences.getString(defaultTabKey,"shop");//默认进入 商城

            // The channel name only decides the default of showDiscovery below: it defaults to
            // true except for the one channel compared there.
            String channelName = DeviceInfoUtils.getChannelName(context);
            selectedTab = preferences.getString(tabSelectKey,"bbs_tab");
            showDiscovery = preferences.getBoolean(showDiscoveryKey,!"xiaomi".equals(channelName));//默认小米不显示发现
            promotionV2 = preferences.getBoolean(promotionV2Key,false);//默认不启用
            statEnable = preferences.getBoolean("common_stat_enable",true);//统计发送开关
            nextDailySigninTime = preferences.getLong(nextDailySigninTimeKey,0);//每日签到下次时间
            statCubeEnable = preferences.getBoolean("app_stat_cube_enable", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPlatform() {
        return platformKey;
    }

    /**
     * The key is the prefix joined with the caller's flag, so each flag gets its own entry: flag
     * "home" reads NOTICE_BAR_LIMIThome. Unset keys give 0 here and true in isNoticeBarNormal, and
     * preferences must already be set by loadPreferences.
     */
    public long getNoticeBarLimitTime(String flag) {
        return preferences.getLong(noticeBarLimitKey + flag, 0);
    }

    public boolean isNoticeBarNormal(String flag) {
        return preferences.getBoolean(noticeBarNormalKey + flag, true);
    }

    public String getRegSuccessFlag() {
        return regSuccessFlag;
    }

    private void putString(String key, String value) {
        // Shared by the setters: commit writes synchronously on the calling thread and its boolean
        // result is not checked, so a failed write leaves the field changed but the stored value
        // old.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void putInt(String key, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void putLong(String key, long value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private void putFloat(String key, float value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void setRegSuccessFlag(String regSuccessFlag) {
        this.regSuccessFlag = regSuccessFlag;
        putString(regSuccessFlagKey, regSuccessFlag);
    }

    public String getAppVersion() {
        return appVersion == null ? "1000" : appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        putString(appVersionKey, appVersion);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        putString(tokenKey, token);
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        putString(macAddressKey, macAddress);
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
        putString(placeKey, place);
    }

    public float getScreenRate() {
        // With no rate set the ratio is derived from the width: 480 / 320 gives 1.5.
        // loadPreferences never reads screenRateKey, so after a restart this fallback applies
        // until updateScreenRate runs.
        return screenRate == 0 ? screenWidth / 320f : screenRate;
    }

    public void updateScreenRate() {
        // Derived from the current screenWidth, so call it after setScreenWidth; a later width
        // change does not update the stored rate.
        screenRate = screenWidth / 320f;
        putFloat(screenRateKey, screenRate);
    }

    public int getScreenWidth() {
        // 0 is treated as unset and mapped to 480, matching the load default; negative widths pass
        // through.
        return screenWidth == 0 ? 480 : screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        putInt(widthKey, screenWidth);
    }

    public int getScreenHeight() {
        // Same rule for height, with 800 as the fallback.
        return screenHeight == 0 ? 800 : screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        putInt(heightKey, screenHeight);
    }

    public void setAutoRegSuccess(boolean autoRegSuccess) {
        this.autoRegSuccess = autoRegSuccess;
        putBoolean(autoRegFlagKey, autoRegSuccess);
    }

    public void setDefaultTab(String defaultTab) {
        this.defaultTab = defaultTab;
        putString(defaultTabKey, defaultTab);
    }

    public String getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(String selectedTab) {
        this.selectedTab = selectedTab;
        putString(tabSelectKey, selectedTab);
    }

    public void setPromotionV2(boolean promotionV2) {
        this.promotionV2 = promotionV2;
        putBoolean(promotionV2Key, promotionV2);
    }

    public boolean isShowDiscovery() {
        return showDiscovery;
    }

    public void setShowDiscovery(boolean showDiscovery) {
        this.showDiscovery = showDiscovery;
        putBoolean(showDiscoveryKey, showDiscovery);
    }

    public void setStatEnable(boolean statEnable) {
        this.statEnable = statEnable;
        putBoolean("common_stat_enable",statEnable);
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public void setSessionValue(String sessionValue) {
        // Held only in memory: there is no put call, so it is lost when the process ends and
        // loadPreferences never restores it.
        this.sessionValue = sessionValue;
    }

    /**
     * Stored as given, 0 when unset; this class does no time comparison with it.
     */
    public void setNextDailySigninTime(long nextDailySigninTime) {
        this.nextDailySigninTime = nextDailySigninTime;
        putLong(nextDailySigninTimeKey,nextDailySigninTime);
    }

    public boolean isFirstGotoMagazine() {
        return firstGotoMagazine;
    }

    public void setFirstGotoMagazine(boolean firstGotoMagazine) {
        this.firstGotoMagazine = firstGotoMagazine;
        // Uses an inline key literal that must match the one in loadPreferences, as do the other
        // setters without a key field.
        putBoolean("Frist_Goto_Magazine", firstGotoMagazine);
    }

    public void setStatCubeEnable(boolean statCubeEnable) {
        this.statCubeEnable = statCubeEnable;
        putBoolean("app_stat_cube_enable", statCubeEnable);
    }

    public boolean isStatCubeEnable() {
        return statCubeEnable;
    }

    public String buildTokenSign() {
        // The token is joined with the current time in milliseconds before digest, so two calls
        // give different results; a null token joins as the text "null".
        return StringUtils.digest(token + System.currentTimeMillis());
    }

    public boolean isQucoinRewardEnable() {
        return qucoinRewardEnable;
    }

    public void setQucoinRewardEnable(boolean qucoinRewardEnable) {
        this.qucoinRewardEnable = qucoinRewardEnable;
        putBoolean("common_xjb_qucoin_reward_enable", qucoinRewardEnable);
    }

    public boolean isGiveGiftEnable() {
        return giveGiftEnable;
    }

    public void setGiveGiftEnable(boolean giveGiftEnable) {
        this.giveGiftEnable = giveGiftEnable;
        putBoolean("common_xjb_give_gift_enable",giveGiftEnable);
    }

    /**
     * The push id lists and next-push times are stored as given; this class does no parsing or
     * comparison on them.
     */
    public String getLimitPushIds() {
        return limitPushIds;
    }

    public void setLimitPushIds(String limitPushIds) {
        this.limitPushIds = limitPushIds;
        putString("limitPushIds", limitPushIds);
    }

    public String getLuyiluPushIds() {
        return luyiluPushIds;
    }

    public void setLuyiluPushIds(String luyiluPushIds) {
        this.luyiluPushIds = luyiluPushIds;
        putString("luyiluPushIds", luyiluPushIds);
    }

    public long getNextLimitPushTime() {
        return nextLimitPushTime;
    }

    public void setNextLimitPushTime(long nextLimitPushTime) {
        this.nextLimitPushTime = nextLimitPushTime;
        putLong("nextLimitPushTime", nextLimitPushTime);
    }

    public long getNextLuyiluPushTime() {
        return nextLuyiluPushTime;
    }

    public void setNextLuyiluPushTime(long nextLuyiluPushTime) {
        this.nextLuyiluPushTime = nextLuyiluPushTime;
        putLong("nextLuyiluPushTime", nextLuyiluPushTime);
    }
}
