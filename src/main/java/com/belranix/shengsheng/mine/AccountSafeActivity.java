/*
 * Shows and changes the security state of the signed-in account. loadBindInfo fetches the bind
 * state, and onClickReal picks a dialog for each row from bindInfo. The password and phone screens
 * report back through onActivityResult, which reloads the state. QQ authorization returns through
 * the Tencent SDK into authListener, and WeChat's arrives as an EventBus event carrying a code;
 * both end in bindThirdAccount. A countdown keeps the time left on a sent SMS code, so the verify
 * screen can reopen without sending another.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.account.AccountApi;
import com.belranix.shengsheng.mine.model.ThirdBindInfo;
import com.belranix.shengsheng.pub.model.EventThirdAccountInfo;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SocialShareConfig;

import cn.evterix.lib.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 账号与安全: login password (set or change), the mobile (bind, verify, change) and the QQ,
 * WeChat and Weibo accounts bound to this one (bind, unbind).
 */
public class AccountSafeActivity extends BaseActivity {

    private TextView passwordStateText;
    private TextView phoneStateText;
    private TextView emailText;
    private TextView qqStateText;
    private TextView wechatStateText;
    private TextView weiboStateText;
    private View passwordLayout;
    private View phoneLayout;
    private View qqLayout;
    private View wechatLayout;
    private View weiboLayout;

    /**
     * Null until assigned. While it is null, onClickReal only reloads. The SMS, verify-screen and
     * unbind helpers assume it is set.
     */
    ThirdBindInfo bindInfo;

    Tencent tencentApi;
    ThirdAuthListener authListener;
    SsoHandler ssoHandler;
    private AuthInfo authInfo;

    /**
     * These are request codes for screens started from here. Each one that returns RESULT_OK makes
     * onActivityResult reload the bind info.
     */
    private final int BIND_PHONE_REQUEST = 100;
    private final int VERIFY_CODE_REQUEST = 101;
    private final int PASSWORD_REQUEST = 102;

    /**
     * The Handler is built on the thread that creates the activity, which is the main thread, so
     * countdownRunnable runs there.
     */
    Handler handler = new Handler();
    private Runnable countdownRunnable = new AccountSafeCountdown(this);
    int remainTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        // The activity registers here and unregisters in onDestroy, so the WeChat event arrives
        // only while the activity lives.
        EventBus.getDefault().register(this);
        showTopLeftButton();
        setModuleTitle("账号与安全");

        passwordLayout = findViewById(R.id.llPassword);
        phoneLayout = findViewById(R.id.llPhone);
        qqLayout = findViewById(R.id.llQQ);
        wechatLayout = findViewById(R.id.llWechat);
        weiboLayout = findViewById(R.id.llWeibo);
        passwordStateText = (TextView) findViewById(R.id.tvPasswordState);
        phoneStateText = (TextView) findViewById(R.id.tvPhoneState);
        emailText = (TextView) findViewById(R.id.tvEmail);
        qqStateText = (TextView) findViewById(R.id.tvQQState);
        wechatStateText = (TextView) findViewById(R.id.tvWechatState);
        weiboStateText = (TextView) findViewById(R.id.tvWeiboState);
        passwordLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);

        tencentApi = SocialShareConfig.getTencentApi();
        // A QQ result delivered to this listener binds with its openId and a null code, so
        // bindThirdAccount sends the id fields instead of a code.
        authListener = new ThirdAuthListener(this, tencentApi, "授权失败") {
            @Override
            void onAuthorized(String openId, String type) {
                bindThirdAccount(openId, type, null);
            }
        };
        // The handler is built once, so onClickReal can check for the Weibo app and
        // onActivityResult can forward results to the same handler.
        authInfo = new AuthInfo(this, SocialShareConfig.getWeiboAppKey(), "http://",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);

        loadBindInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes any pending countdown tick once the activity is gone.
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * 获取第三方绑定信息
     */
    final void loadBindInfo() {
        // This is a GET with the session ticket, and cache reading is off, so each reload after a
        // change shows the server's current state.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.accountThirdLoginInfoUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.GET)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new ThirdBindInfoCallback(this));
    }

    final void initThirdBindUI(ThirdBindInfo info) {
        // A null info leaves every label as it was.
        if (info == null) {
            return;
        }
        // A flag counts as set only when it equals 1; any other value shows the not-set or
        // not-bound text. The phone row is handled by updateBindState, not here.
        passwordStateText.setText(info.getIs_set_password() == 1 ? "修改" : "未设置");
        qqStateText.setText(info.getIs_bind_qq() == 1 ? "已绑定" : "未绑定");
        wechatStateText.setText(info.getIs_bind_wechat() == 1 ? "已绑定" : "未绑定");
        weiboStateText.setText(info.getIs_bind_weibo() == 1 ? "已绑定" : "未绑定");
    }

    final void updateBindState(boolean isBind, boolean isCheck, String mobile, String email) {
        // There are three phone states. Without a mobile the row shows 未绑定; with an unverified one
        // it shows the number plus (未验证); with a verified one it shows the number alone. isCheck
        // is ignored when isBind is false.
        if (!isBind) {
            phoneStateText.setText("未绑定");
        } else if (!isCheck) {
            phoneStateText.setText(mobile + "(未验证)");
        } else {
            phoneStateText.setText(mobile);
        }
        emailText.setText(StringUtils.isNotEmpty(email) ? email : "未设置");
    }

    @Override
    protected void onClickReal(View v) {
        // While bindInfo is null, a tap on any row only fetches the bind info again.
        if (bindInfo == null) {
            loadBindInfo();
            return;
        }
        if (v.equals(passwordLayout)) {
            if (bindInfo.getIs_set_password() == 1) {
                startActivityForResult(new Intent(this, ChangePassWordActivity.class), PASSWORD_REQUEST);
            } else {
                showCustomDialog(this, "您还没有设置登录密码，现在设置？", "取消", new AccountSafeDismissListener(this), "设置", new AccountSafeDialogListener(this));
            }
        } else if (v.equals(phoneLayout)) {
            // The phone row has three cases, checked in order: no mobile, an unverified mobile, a
            // verified mobile. Each case has its own dialog and listener pair.
            if (bindInfo.getIs_bind_mobile() != 1) {
                showCustomDialog(this, "绑定手机号后，可用手机号登录和找回密码", "取消", new AccountSafeCancelListener(this), "绑定", new AccountSafeBindPhoneListener(this));
            } else if (bindInfo.getIs_check_mobile() != 1) {
                showCustomDialog(this, "您的手机号" + bindInfo.getMobile() + "还未验证，现在验证？", "取消", new CancelDialogListener(this), "验证", new BindMobileDialogListener(this));
            } else {
                showCustomDialog(this, "已绑定手机号" + bindInfo.getMobile() + "，要更换吗？", "取消", new AccountSafeCloseListener(this), "更换", new AccountSafeRebindPhoneListener(this));
            }
        } else if (v.equals(qqLayout)) {
            // For each third-party row, a bound account is offered an unbind with the platform
            // name passed on, and an unbound one is offered a bind. WeChat and Weibo first need
            // their app installed, or only a toast appears. QQ has no such check.
            if (bindInfo.getIs_bind_qq() == 1) {
                showCustomDialog(this, "确定解除QQ绑定？", "取消", new KeepDialogListener(this), "解除", new UnbindDialogListener(this, "QQ"));
            } else {
                showCustomDialog(this, "绑定QQ后，可用QQ登录", "取消", new DismissDialogListener(this), "绑定", new ToggleBindDialogListener(this));
            }
        } else if (v.equals(wechatLayout)) {
            if (bindInfo.getIs_bind_wechat() == 1) {
                showCustomDialog(this, "确定解除微信绑定？", "取消", new AccountSafeDismissListener2(this), "解除", new UnbindDialogListener(this, "WeChat"));
            } else if (SocialShareConfig.createWechatApi().isWXAppInstalled()) {
                showCustomDialog(this, "绑定微信后，可用微信登录", "取消", new ConfirmDialogListener(this), "绑定", new WechatAuthDialogListener(this));
            } else {
                makeToast("请先安装微信");
            }
        } else if (v.equals(weiboLayout)) {
            if (bindInfo.getIs_bind_weibo() == 1) {
                showCustomDialog(this, "确定解除微博绑定？", "取消", new AccountSafeDismissListener3(this), "解除", new UnbindDialogListener(this, "WeiBo"));
            } else if (ssoHandler.isWeiboAppInstalled()) {
                showCustomDialog(this, "绑定微博后，可用微博登录", "取消", new AccountSafeIgnoreListener(this), "绑定", new AccountSafeAuthorizeListener(this));
            } else {
                makeToast("请先安装微博");
            }
        }
    }

    /**
     * Sends a code of the given type to the account's mobile. With useRemain and a recent code
     * still waiting, the verify page reopens with the time it had left instead.
     */
    final void requestSmsVerify(int codeType, boolean useRemain) {
        // With remainTime 5, the verify screen reopens with 5 and no SMS goes out. At 3 or less,
        // or with useRemain false, a new code is requested. The countdown is removed here and is
        // posted again only when the screen returns result code 1.
        if (useRemain && remainTime > 3) {
            handler.removeCallbacks(countdownRunnable);
            startVerifyCodeActivity(remainTime, codeType);
            return;
        }
        // After a successful send, the callback opens the verify screen with 0.
        AccountApi.sendVerifyCode(bindInfo.getMobile(), codeType, new AccountSafeSendCodeCallback(this, codeType));
    }

    final void startVerifyCodeActivity(int remainTime, int codeType) {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("intent_code_type", codeType);
        intent.putExtra("intent_phone_num", bindInfo.getMobile());
        // Values of 1 or less leave the extra out, including the 0 from a fresh send.
        if (remainTime > 1) {
            intent.putExtra("intent_remain_time", remainTime);
        }
        startActivityForResult(intent, VERIFY_CODE_REQUEST);
    }

    final void startSetPasswordActivity() {
        // This shares PASSWORD_REQUEST with the change screen, so either screen returning
        // RESULT_OK triggers a reload.
        startActivityForResult(new Intent(this, SetPassWordActivity.class), PASSWORD_REQUEST);
    }

    /**
     * An account with neither a password nor a mobile could not log in again after the unbind, so
     * it is asked to set a password first.
     */
    final void requestSecurityCheck(String platform) {
        if (bindInfo.getIs_set_password() != 1 && bindInfo.getIs_bind_mobile() != 1) {
            showCustomDialog(this, "解除绑定后将无法登录，请先设置登录密码", "取消", new AccountSafeDismissListener4(this), "设置密码", new AccountSafeRefreshListener(this));
            return;
        }
        // Runs only when a password or a mobile exists. It POSTs the ticket and the platform as
        // type, and UnbindThirdCallback also receives the platform.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("type", platform);
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.reBindThirdLoginUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new UnbindThirdCallback(this, platform));
    }

    /**
     * One request serves both paths. WeChat supplies a code from its event, and authListener
     * supplies an openId. With a code, no openId is added; without one,
     * ThirdAuthListener.putOpenId adds it for that type.
     */
    private void bindThirdAccount(String openId, String type, String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("type", type);
        if (code != null) {
            params.put("code", code);
        } else {
            ThirdAuthListener.putOpenId(params, openId, type);
        }
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.bindThirdLoginUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new AccountSafeBindPhoneCallback(this, type));
    }

    /**
     * Both log methods send an analytics event with the platform type and a success string under
     * is_success_opt. They differ only in the event name.
     */
    final void logBindResult(String type, String success) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("is_success_opt", success);
        AnalyticsUtils.trackEventWithParams(this, "opt_account_safe_bind", params);
    }

    final void logUnbindResult(String type, String success) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("is_success_opt", success);
        AnalyticsUtils.trackEventWithParams(this, "opt_account_safe_unbind", params);
    }

    /**
     * EventBus calls this on the main thread for each posted event while the activity is
     * registered. Only type 1 is used, and its msg becomes the WeChat code.
     */
    public void onEventMainThread(EventThirdAccountInfo eventThirdAccountInfo) {
        if (eventThirdAccountInfo != null && eventThirdAccountInfo.getType() == 1) {
            //微信回调
            bindThirdAccount(null, "WeChat", eventThirdAccountInfo.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SDK results are handled first because their authorization screens report back through
        // this same method. The switch then handles this screen's own request codes.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
        switch (requestCode) {
            case BIND_PHONE_REQUEST:
            case PASSWORD_REQUEST:
                if (resultCode == RESULT_OK) {
                    loadBindInfo();
                }
                break;
            case VERIFY_CODE_REQUEST:
                if (resultCode == RESULT_OK) {
                    loadBindInfo();
                } else if (resultCode == 1 && data != null) {
                    remainTime = data.getIntExtra("remainTime", 0);
                    handler.postDelayed(countdownRunnable, 1000);
                }
                break;
            default:
                break;
        }
    }
}
