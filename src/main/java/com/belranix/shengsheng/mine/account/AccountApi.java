/*
 * Builds and sends account requests: profile field updates, verification codes, password reset and
 * change, nickname change and a user-info fetch. Each method puts its fields into a parameter map
 * (or into the URL for the one GET) and wraps it in a RequestBuild.Builder tagged with the ACCOUNT
 * secure module. It then passes the built request to RequestSender2.send with either the caller's
 * handler or a LogResponseHandler. Instance methods read the session ticket through the
 * userSession field, while static methods call AccountPrefs.getInstance() on each call. The
 * gender, avatar, birthday, orientation, relationship-status and address updates all post to
 * setAccountInfoByUserUrl and differ only in the field sent beside ticket_id.
 */
package com.belranix.shengsheng.mine.account;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

import com.loopj.android.http.RequestHandle;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.LogResponseHandler;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

public class AccountApi {
    /**
     * Session store taken once when this object is created; the ticket is fetched from it at each
     * request rather than held here.
     */
    private AccountPrefs userSession = AccountPrefs.getInstance();

    /**
     * 更新用户性别<br>
     */
    public RequestHandle updateSex(String sex, String is_secret) {
        // Delegates with a null handler, so the response is only logged through
        // LogResponseHandler.
        return updateSex(sex, is_secret, null);
    }

    /**
     * 更新用户性别<br>
     */
    public RequestHandle updateSex(String sex, String is_secret, AsyncResponseHandler handler) {
        HashMap<String, String> params = new HashMap();
        params.put("sex", sex);
        params.put("ticket_id", userSession.getTicketId());
        params.put("is_secret", is_secret);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.setAccountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        // A null handler falls back to LogResponseHandler so the request is still sent; in both
        // branches the RequestHandle is returned to the caller.
        if (handler == null) {
            return RequestSender2.send(builder.build(), new LogResponseHandler());
        } else {
            return RequestSender2.send(builder.build(), handler);
        }
    }

    /**
     * 更新用户头像url<br>
     */
    public void updateAvatar(String avatar, AsyncResponseHandler handler) {
        HashMap<String, String> params = new HashMap<>();
        params.put("avatar_json", avatar);
        params.put("ticket_id", userSession.getTicketId());
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.setAccountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.send(builder.build(), handler);
    }

    /**
     * 更新用户生日<br>
     */
    public void updateBirthday(long birthday, String is_secret) {
        HashMap params = new HashMap();
        params.put("ticket_id", userSession.getTicketId());
        // The long becomes its decimal string, e.g. 86400 becomes "86400", because the parameter
        // map carries strings.
        params.put("birth", birthday + "");
        params.put("is_secret", is_secret);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.setAccountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.send(builder.build(), new LogResponseHandler());
    }

    /**
     * 更新用户性取向<br>
     */
    public void updateSexual(String uid, String is_secret) {
        HashMap<String, String> params = new HashMap();
        params.put("ticket_id", userSession.getTicketId());
        // The uid argument is sent as the sexual field value.
        params.put("sexual", uid);
        params.put("is_secret", is_secret);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.setAccountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.send(builder.build(), new LogResponseHandler());
    }

    /**
     * Posts the status as affectivestatus with the is_secret flag to the shared account-info
     * endpoint; the response is only logged.
     */
    public void updateAffectiveStatus(String status, String is_secret) {
        HashMap<String, String> params = new HashMap();
        params.put("ticket_id", userSession.getTicketId());
        params.put("affectivestatus", status);
        params.put("is_secret", is_secret);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.setAccountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.send(builder.build(), new LogResponseHandler());
    }

    /**
     * Posts the address as baseaddr with the is_secret flag to the shared account-info endpoint;
     * the response is only logged.
     */
    public void updateBaseAddress(String address, String isSecret) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", userSession.getTicketId());
        params.put("baseaddr", address);
        params.put("is_secret", isSecret);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.setAccountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.send(builder.build(), new LogResponseHandler());
    }

    /**
     * 发送验证码。
     *
     * @param account  用户输入的账号
     * @param codeType 0-"发送重置密码验证码"；1-" 发送注册验证码"；2-绑定手机；3-" 发送更换手机验证码";
     */
    public static RequestHandle sendVerifyCode(String account, int codeType, AsyncResponseHandler handler) {
        RequestHandle request = null;
        Logger.debug("mobile=" + account);
        // An account that fails the mobile check is sent as an empty mobile value rather than
        // rejected, so the request still goes out.
        if (!StringUtils.isMobile(account)) {
            account = "";//如果account不是手机号，则传参mobile=空
        }
        String url = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", account);
        params.put("code_type", codeType + "");
        // codeType picks the endpoint: 0 reset password, 1 register, 2 bind mobile, 3 modify
        // mobile; code_type itself is sent for all four.
        if (codeType == 0) {
            url = ApiUrls.AccountUrls.sendResetPasswordCodeUrl;
        } else if (codeType == 1) {
            url = ApiUrls.AccountUrls.sendRegisterCodeUrl;
        } else if (codeType == 2) {//绑定手机的验证码
            url = ApiUrls.AccountUrls.sendBindMobileCodeUrl;
            // Only the bind-mobile code carries a ticket, taken from getTicketIdIfType1; the other
            // three types send just mobile and code_type.
            params.put("ticket_id", AccountPrefs.getInstance().getTicketIdIfType1());
        } else if (codeType == 3) {
            //更换手机的验证码
            url = ApiUrls.AccountUrls.sendModifyMobileCodeUrl;
        } else {
            // Any other codeType shows a toast with the value and returns null without sending, so
            // callers can receive a null RequestHandle.
            ToastUtils.show(XjbApplication.getInstance(), "异常code=" + codeType);
            return request;
        }
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        if (handler == null) {
            request = RequestSender2.send(builder.build(), new LogResponseHandler());
        } else {
            request = RequestSender2.send(builder.build(), handler);
        }
        return request;
    }

    /**
     * 重置密码。
     */
    public static RequestHandle resetPassword(String account, String verifyCode, String password, AsyncResponseHandler handler) {
        // No ticket is sent: the reset relies on mobile, verification code and new password alone.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", account);
        params.put("verify", verifyCode);
        params.put("password", password);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.resetPasswordUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        return RequestSender2.send(builder.build(), handler);
    }

    /**
     * 获取用户缓存信息
     */
    public static void getUserInfo(AsyncResponseHandler handler) {
        // This GET has no parameter map, so the ticket is added to the URL; the leading & joins it
        // onto the query string the base URL already carries.
        StringBuilder sb = new StringBuilder();
        sb.append(ApiUrls.AccountUrls.nicknameRateUrl);
        sb.append("&ticket_id=");
        sb.append(AccountPrefs.getInstance().getTicketId());
        String url = sb.toString();
        RequestBuild.Builder builder = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.ACCOUNT);
        // Cache reading is set to NEVER_READ_CACHE for this fetch.
        builder.setMethod(HttpMethodEnum.GET).setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        RequestSender2.send(builder.build(), handler);
    }

    /**
     * 更新用户昵称
     */
    public static void updateNickname(String nickname, AsyncResponseHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The nickname goes to its own setNicknameUrl endpoint rather than the shared account-info
        // endpoint.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("nickname", nickname);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.setNicknameUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.send(builder.build(), handler);
    }

    /**
     * Posts the old and new passwords with the session ticket to the modify-password endpoint;
     * unlike resetPassword it needs a ticket rather than a verification code.
     */
    public static void updatePassword(String oldPassword, String newPassword, AsyncResponseHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("new_password", newPassword);
        params.put("old_password", oldPassword);
        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.modifyPasswordUrl, EnumContainer.EnumSecureModule.ACCOUNT);
        builder.setMethod(HttpMethodEnum.POST).setParams(params);
        RequestSender2.send(builder.build(), handler);
    }
}
