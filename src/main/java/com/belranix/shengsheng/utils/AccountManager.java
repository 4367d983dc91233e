/*
 * Keeps the signed-in account's state in AccountPrefs and answers role questions from it.
 * saveAccountInfo writes a full account, saveThirdPartyLogin writes a reduced one, and logout
 * blanks both back out. The role checks read only accountType and manageType, so what these
 * writers store decides every answer. Each writer posts its EventBus events only after the prefs
 * are written. createRequestSign reads the same stored account id.
 */
package com.belranix.shengsheng.utils;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.AppRequests;
import com.belranix.shengsheng.app.AppSettings;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cod.model.ConsigneeInfo;
import com.belranix.shengsheng.event.EventEnabledState;
import com.belranix.shengsheng.event.EventIsHost;
import com.belranix.shengsheng.event.EventLoginSuccess;
import com.belranix.shengsheng.event.EventLogout;
import com.belranix.shengsheng.imchat.core.ImConnectionManager;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.pub.model.XjbModel;

import de.greenrobot.event.EventBus;

import java.util.Set;

import org.json.JSONObject;

/**
 * 统一账号管理
 */
public class AccountManager {

    /********************************************** 用户管理相关 ***************************************************/

    /**
     * 当前用户是不是登录用户
     */
    public static boolean isLoggedIn() {
        return isUserAccount();
    }

    /**
     * 是不是是用户登录
     */
    public static boolean isUserAccount() {
        // accountType 1 is set only by saveAccountInfo. saveThirdPartyLogin stores 2 and logout
        // stores 0, so after either of those this returns false.
        return 1 == AccountPrefs.getInstance().getAccountType();
    }

    /**
     * 是不是管理员
     */
    public static boolean isMember() {
        // 1 and 2 are exactly the values tested by isPrimaryAccount and isSecondaryAccount. The 0
        // written by logout matches neither.
        return AccountPrefs.getInstance().getManageType() == 1
            || AccountPrefs.getInstance().getManageType() == 2;
    }

    /**
     * 当前用户是否是主账号
     */
    public static boolean isPrimaryAccount() {
        return AccountPrefs.getInstance().getManageType() == 1;
    }

    /**
     * 当前用户是否是子账号
     */
    public static boolean isSecondaryAccount() {
        return AccountPrefs.getInstance().getManageType() == 2;
    }

    /**
     * 登录用户是否有implType圈子管理权限
     */
    public static boolean hasPermission(String implType) {
        boolean result = false;
        // A primary account passes for every implType, and its group set is never read.
        if (AccountManager.isPrimaryAccount()) {
            result = true;
        } else if (AccountManager.isSecondaryAccount() && AccountPrefs.getInstance().getManageGroups() != null) {
            Set<String> circles = AccountPrefs.getInstance().getManageGroups();
            // A secondary account with a null or empty group set gets no permission. Otherwise the
            // result is set membership: groups {"a","b"} give true for "a" and false for "c".
            if (circles != null && !circles.isEmpty()) {
                result = circles.contains(implType);
            }
        }
        return result;
    }

    /**
     * 保存用户账号信息
     */
    public static void saveAccountInfo(XjbAccountInfo accountInfo) {
        // With a null accountInfo the stored fields keep their old values, but the cache clearing
        // and both events below still run.
        if (accountInfo != null) {
            AccountPrefs accountPrefs = AccountPrefs.getInstance();
            accountPrefs.setTicketId(accountInfo.getTicketId());
            accountPrefs.setNickName(accountInfo.getNickname());
            accountPrefs.setAccountType(1);
            accountPrefs.setAvatar(accountInfo.getAvatar());
            accountPrefs.setAccountId(accountInfo.getAccountId());
            accountPrefs.setUserType(accountInfo.getUserType());
            accountPrefs.setManageType(accountInfo.getManageType());
            accountPrefs.setManageGroups(accountInfo.getManageCircles());
            AccountPrefs.getInstance().setBindMobile(accountInfo.getIs_bind_mobile() == 1);
            AccountPrefs.getInstance().setCheckMobile(accountInfo.getIs_check_mobile() == 1);
            AccountPrefs.getInstance().setSexType(accountInfo.getSexType());
            AccountPrefs.getInstance().setEmail(accountInfo.getEmail());
            AccountPrefs.getInstance().setMobile(accountInfo.getMobile());
            // 是否主播
            AccountPrefs.getInstance().setActor(!"0".equals(accountInfo.getAccountActor()) && StringUtils.isNotEmpty(accountInfo.getAccountActor()));
            // 账号等级
            AccountPrefs.getInstance().setAccountLevel(accountInfo.getAccountLevel());
            // 勋章
            AccountPrefs.getInstance().setMedalName(accountInfo.getMedalName());
            AccountPrefs.getInstance().setMedalImg(accountInfo.getAccountMedalUrl());

        }

        // These steps come after the prefs writes, so code reacting to EventLoginSuccess already
        // sees the new account.
        XjbModel.getInstance().setStartCustomService(false);

        XjbApplication.getInstance().clearCache();

        XjbModel.getInstance().clearWetPoint();
        // 登录成功广播
        EventBus.getDefault().post(new EventEnabledState(true));
        EventBus.getDefault().post(new EventLoginSuccess());
    }

    public static void logout() {

        AppSettings appSettingsPrefs = AppSettings.getInstance();
        AccountPrefs accountPrefs = AccountPrefs.getInstance();

        // 用户相关信息
        AppPreferences.resetSession();

        accountPrefs.setAccountName("");
        accountPrefs.setNickName("");
        accountPrefs.setTicketId("");
        accountPrefs.setAccountId("");
        accountPrefs.setUserType("");
        accountPrefs.setAvatar("");
        accountPrefs.setManageType(0);
        accountPrefs.setManageGroups((Set<String>) null);

        XjbModel.getInstance().setCoinNum(0);
        XjbModel.getInstance().clearWetPoint();
        XjbModel.getInstance().clearContentPoint();
        XjbModel.getInstance().clearJokerWet();

        // 清空用户信息缓存
        AppPreferences.setUserInfoBaseAddr("");
        AppPreferences.setUserInfoSexual("");
        AppPreferences.setUserInfoAffectiveStatus("");
        AppPreferences.setUserInfoBirth(0L);
        AppPreferences.setRedeemNum(0);
        AppPreferences.setDefaultAddress((ConsigneeInfo) null);

        // accountType is reset only after the identity fields are blanked, so isLoggedIn turns
        // false at this step.
        accountPrefs.setAccountType(0);

        //清除签到时间
        appSettingsPrefs.setNextDailySigninTime(0L);

        XjbModel.getInstance().setStartCustomService(false);

        // 退出im聊天
        ImConnectionManager.logout();

        accountPrefs.setHost(false);
        // The two events are posted last, after the prefs, the IM session and AppRequests.enabled
        // have all changed.
        AppRequests.enabled = false;
        EventBus.getDefault().post(new EventIsHost());
        EventBus.getDefault().post(new EventLogout());
    }

    public static void saveThirdPartyLogin(JSONObject jsonObject){
        AppSettings appSettingsPrefs = AppSettings.getInstance();
        AccountPrefs accountPrefs = AccountPrefs.getInstance();
        // optString returns "" for a missing key, so absent fields are stored as empty strings,
        // not null. A null jsonObject throws here.
        accountPrefs.setAccountId(jsonObject.optString("account_id"));
        accountPrefs.setTicketId(jsonObject.optString("ticket_id"));
        accountPrefs.setNickName(jsonObject.optString("nickname"));
        // Type 2 is not the user type, so isLoggedIn and isUserAccount return false after this.
        // EventEnabledState is posted with false here, whereas saveAccountInfo posts it with true.
        accountPrefs.setAccountType(2);
        appSettingsPrefs.setAutoRegSuccess(true);
        // 登录成功广播
        EventBus.getDefault().post(new EventEnabledState(false));
    }

    // 用账号id加当前秒数生成签名，没有账号id时返回null
    public static String createRequestSign() {
        long t = System.currentTimeMillis();
        String id = null;
        if(StringUtils.isNotEmpty(AccountPrefs.getInstance().getAccountId())){
            // The seconds value changes the signature once per second. For example, id "42" at t =
            // 5123 ms hashes the string "425".
            id = StringUtils.md5(AccountPrefs.getInstance().getAccountId() + String.valueOf(t / 1000L));
        }
        return id;
    }

}
