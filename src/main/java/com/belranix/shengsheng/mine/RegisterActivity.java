/*
 * Runs the sign-up screen. A phone number typed here is checked and shown in a confirm dialog, and
 * sendVerifyCode and startVerifyCode carry the flow on to VerifyCodeActivity. QQ and Weibo
 * authorization instead reach loginWithThirdParty through ThirdAuthListener.onAuthorized. WeChat's
 * authorization code arrives later as an EventThirdAccountInfo on the EventBus, which is why the
 * activity registers in onCreate and unregisters in onDestroy. Every login response ends in
 * handleLoginResult, which saves the account and either finishes with RESULT_OK or, for an unbound
 * third-party account, gathers the profile for the complete-info page. Results from the login,
 * verify-code and complete-info pages are passed on upward through setResult.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.AccountApi;
import com.belranix.shengsheng.mine.model.ThirdUserInfo;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.pub.model.EventThirdAccountInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.SocialShareConfig;
import com.xjb.shengsheng.weibo.WeiboUserInfoApi;

import cn.evterix.lib.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements TextWatcher {

    private EditText phoneEdit;
    Button registerButton;
    private Button loginButton;
    private RelativeLayout qqLoginLayout;
    private RelativeLayout weixinLoginLayout;
    private RelativeLayout weiboLoginLayout;
    private Tencent tencent;
    /**
     * Shared by QQ login and Weibo authorize, and it also holds the weiboToken that loginWeibo
     * reads after a successful third-party login.
     */
    ThirdAuthListener authListener;
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;
    private WeiboUserInfoApi weiboUserInfoRequest;
    private UserInfo qqUserInfoRequest;

    /**
     * The entered number is appended to this text in showPhoneConfirmDialog.
     */
    private String phoneConfirmMessage = "确认手机号码\n 我们将发送验证码短信到这个号码:\n";
    private String phoneErrorMessage = "手机号码错误\n您输入的是一个无效的手机号码 ";

    /**
     * These request codes pick the branch in onActivityResult, while the login page uses the
     * literal 1.
     */
    private final int VERIFY_CODE_REQUEST = 100;
    private final int COMPLETE_INFO_REQUEST = 200;

    /**
     * handler posts countdownRunnable one second after the verify page returns with time left. It
     * is removed when that page is reopened and in onDestroy, so it never runs against a destroyed
     * activity.
     */
    Handler handler = new Handler();
    Runnable countdownRunnable = new RegisterCountdownTicker(this);
    /**
     * Seconds left on a code already sent, as reported back by VerifyCodeActivity.
     */
    int remainTime;
    /**
     * The number that remainTime belongs to: if the input no longer matches it, a new confirm
     * dialog is shown instead of reusing the code.
     */
    private String sentPhoneNum;
    /**
     * Receives the Weibo profile requested in loginWeibo.
     */
    private RequestListener userInfoListener = new WeiboUserInfoListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        EventBus.getDefault().register(this);
        showTopLeftButton();
        setModuleTitle("注册");

        initViews();

        tencent = SocialShareConfig.getTencentApi();
        // The string is handed to the listener, and a successful QQ or Weibo authorization is
        // turned into a server login with the provider's openId and type.
        authListener = new ThirdAuthListener(this, tencent, "登录失败") {
            @Override
            void onAuthorized(String openId, String type) {
                loginWithThirdParty(openId, type);
            }
        };

        // The app key, redirect URL and scope list feed the SsoHandler, which finishes only
        // because onActivityResult forwards every result to authorizeCallBack.
        authInfo = new AuthInfo(this, SocialShareConfig.getWeiboAppKey(), "http://",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);
    }

    private void initViews() {
        phoneEdit = (EditText)findViewById(R.id.etPhoneNum);
        registerButton = (Button)findViewById(R.id.btnRegister);
        loginButton = (Button)findViewById(R.id.btnLogin);

        // The watcher is this activity: afterTextChanged toggles the register button.
        phoneEdit.addTextChangedListener(this);

        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        qqLoginLayout = (RelativeLayout)findViewById(R.id.relQQLogin);
        weiboLoginLayout = (RelativeLayout)findViewById(R.id.relweiboLogin);
        weixinLoginLayout = (RelativeLayout)findViewById(R.id.relweixinLogin);

        qqLoginLayout.setOnClickListener(this);
        weiboLoginLayout.setOnClickListener(this);
        weixinLoginLayout.setOnClickListener(this);

        // WeChat login is offered only when ActivityRouter reports the main app package.
        if(!ActivityRouter.isMainAppPackage())
            weixinLoginLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onClickReal(View v) {
        if(v.equals(registerButton)) {
            // a code was sent to this number recently: reopen the verify page with the remaining time
            if(remainTime > 3 && sentPhoneNum.equals(phoneEdit.getText().toString())) {
                // Example: the verify page returned 40 seconds for the same number, so it reopens
                // with 40 and the ticker stops. With 3 or fewer seconds, or another number, the
                // confirm dialog appears instead.
                startVerifyCode(remainTime);
                handler.removeCallbacks(countdownRunnable);
            }
            else
                showPhoneConfirmDialog();
        }
        else if(v.equals(loginButton)) {
            startLogin();
        }
        else if(v.equals(qqLoginLayout)) {
            // An existing QQ session is logged out first, so either way a fresh login with "all"
            // scope runs and reports to authListener.
            if (!tencent.isSessionValid()) {
                tencent.login(RegisterActivity.this, "all", authListener);
            } else {
                tencent.logout(RegisterActivity.this);
                tencent.login(RegisterActivity.this, "all", authListener);
            }
        }
        else if(v.equals(weiboLoginLayout)) {
            if (ssoHandler.isWeiboAppInstalled()) {
                // The authorization result comes back through onActivityResult, then ssoHandler,
                // then authListener.
                ssoHandler.authorize(authListener);
            } else {
                makeToast("请先安装微博");
            }
        }
        else if(v.equals(weixinLoginLayout)) {
            // The request asks for snsapi_userinfo. The answer does not come back here but through
            // the EventBus event handled in onEventMainThread.
            if (SocialShareConfig.createWechatApi().isWXAppInstalled()) {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                SocialShareConfig.createWechatApi().sendReq(req);
            } else {
                makeToast("请先安装微信");
            }
        }
    }

    private void showPhoneConfirmDialog() {
        // The format check happens only here, not while typing: a valid number gets the confirm
        // dialog with the number appended, anything else gets the error dialog.
        if (StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            showCustomDialog(this, phoneConfirmMessage+phoneEdit.getText().toString(), "好", new RegisterExitListener(this), "取消", new RegisterDismissListener(this));
        } else {
            showCustomNegativeDialog(this, phoneErrorMessage, false);
        }
    }

    final void sendVerifyCode() {
        String phoneNum = phoneEdit.getText().toString();
        // A blank field is sent as an empty string. Type 1 is used for registration, whereas
        // password retrieval passes 0.
        if(! StringUtils.isNotBlank(phoneNum))
            phoneNum = "";

        AccountApi.sendVerifyCode(phoneNum, 1, new SendCodeCallback(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    void startVerifyCode(int remainTime) {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("intent_code_type", 1);
        intent.putExtra("intent_phone_num", phoneEdit.getText().toString());
        // The remaining time is passed only above 1 second, otherwise the verify page gets no time
        // extra.
        if(remainTime > 1)
            intent.putExtra("intent_remain_time", remainTime);
        startActivityForResult(intent, VERIFY_CODE_REQUEST);
    }

    public void startLogin() {
        Intent intent = new Intent(RegisterActivity.this, XjbLoginActivity.class);
        startActivityForResult(intent, 1);
        AnalyticsUtils.trackEvent(RegisterActivity.this, "opt_mine_login");
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty input enables the button, and the real validation waits for the click.
        if (phoneEdit.length() > 0) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before the switch for every request code so the Weibo SSO result is never
        // lost.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        switch (requestCode) {
            case 1://登录页面返回结果
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case VERIFY_CODE_REQUEST: {
                if(resultCode == RESULT_OK){
                    setResult(RESULT_OK);
                    finish();
                }
                else if (resultCode == 1) {//resultCode==1时，表示从 验证码界面 返回，返回值表示验证码步骤中的剩余时间
                    // Stores what the verify page reported, then starts the ticker one second
                    // later so the reuse check in onClickReal has current values.
                    remainTime = data.getIntExtra("remainTime", 0);
                    sentPhoneNum = data.getStringExtra("phoneNum");
                    handler.postDelayed(countdownRunnable, 1000);
                }
                break;
            }
            case COMPLETE_INFO_REQUEST:
                if(resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public void hideSoftKeyboard() {
        try {
            // Works only when a view has focus; any exception from the input service is swallowed.
            if(getCurrentFocus()!=null)
                //隐藏软键盘 HIDE_NOT_ALWAYS
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch(Exception e) {
        }
    }

    /**
     * Posts the WeChat authorization code to weChatLoginUrl, never reading the cache, and
     * WeChatLoginCallback handles the reply.
     */
    private void submitVerifyCode(String code) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("code", code);

        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.weChatLoginUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setMethod(HttpMethodEnum.POST)
                .setParams(paramsMap);

        RequestSender2.send(builder.build(), new WeChatLoginCallback(this));
    }

    private void loginWithThirdParty(String openId, String type) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", type);
        // putOpenId adds the id to the request parameters for the given provider type.
        ThirdAuthListener.putOpenId(paramsMap, openId, type);

        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.thirdLoginUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setMethod(HttpMethodEnum.POST)
                .setParams(paramsMap);
        // The callback keeps type and openId so the response handling knows which provider it came
        // from.
        RequestSender2.send(builder.build(), new ThirdPartyLoginCallback(this, type, openId));
    }

    /**
     * Hides the loading bar and makes the register button clickable again before looking at the
     * result. On success the account is saved first. A third-party login (isOpenCompleteInfo)
     * whose bind_info is not 1 counts as a registration and needs profile data, while every other
     * success finishes with RESULT_OK.
     */
    final void handleLoginResult(ResponseModel responseModel, boolean isOpenCompleteInfo, String loginType, String openId) {
        hideLoadingBar();
        registerButton.setClickable(true);
        if (responseModel.isResponseSuccess()) {
            XjbAccountInfo accountInfo = (XjbAccountInfo)responseModel.getResponseObject();
            AccountManager.saveAccountInfo(accountInfo);
            if(isOpenCompleteInfo && accountInfo.getBind_info() != 1) {
                trackThirdPartyLogin("reg",loginType);

                if("WeChat".equals(loginType)) {
                    // For WeChat the profile fields come straight from the login response, so no
                    // extra request is made.
                    ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
                    thirdUserInfo.setAccount_type("WeChat");
                    thirdUserInfo.setAvatar(accountInfo.getAvatar());
                    thirdUserInfo.setNickname(accountInfo.getNickname());
                    thirdUserInfo.setOpen_id(accountInfo.getOpen_id());
                    thirdUserInfo.setUnion_id(accountInfo.getUnion_id());
                    // Only "1" maps to 1; any other value, including null, maps to 2.
                    thirdUserInfo.setSex_type("1".equals(accountInfo.getSexType()) ? 1:2);
                    startCompleteInfo(thirdUserInfo);
                }
                else if("WeiBo".equals(loginType)) {
                    // Weibo and QQ must first fetch the profile from the provider before the
                    // complete-info page can open.
                    loginWeibo();
                }
                else if("QQ".equals(loginType)) {
                    loginQq();
                }
            }
            else {
                if(isOpenCompleteInfo) {
                    // Plain phone logins are not tracked here; only third-party ones are, as
                    // "login".
                    trackThirdPartyLogin("login",loginType);
                }
                setResult(RESULT_OK, getIntent());
                finish();
            }
        } else {
            // Prefers the server's message, otherwise falls back to the generic incorrect-login
            // text.
            showCustomNegativeDialog(this, StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() : getString(R.string.xjb_login_incorrect_failure), false);
        }
    }

    void handleLoginFailure(ResponseModel responseModel) {
        hideLoadingBar();
        registerButton.setClickable(true);
        showCustomNegativeDialog(this, StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() : getString(R.string.xjb_login_failure), false);
    }

    private void loginWeibo() {
        // Uses the token captured by authListener during Weibo authorization. With a null or
        // invalid token nothing is requested and no loading bar is shown.
        Oauth2AccessToken weiboToken = authListener.weiboToken;
        weiboUserInfoRequest = new WeiboUserInfoApi(this, SocialShareConfig.getWeiboAppKey(), weiboToken);
        if (weiboToken != null && weiboToken.isSessionValid()) {
            showLoadingBar();

            long uid = Long.parseLong(weiboToken.getUid());
            weiboUserInfoRequest.requestUserInfo(uid, userInfoListener);
        }
    }

    private void loginQq() {
        // The loading bar is shown before the session check, so without a valid QQ session no
        // profile request follows it.
        showLoadingBar();

        if(tencent != null) {
            if (tencent.isSessionValid()) {
                QqUserInfoListener listener = new QqUserInfoListener(this);
                qqUserInfoRequest = new UserInfo(this, tencent.getQQToken());
                qqUserInfoRequest.getUserInfo(listener);
            }

        }
    }

    void startCompleteInfo(ThirdUserInfo thirdUserInfo) {
        Intent intent = new Intent(this, CompleteInfoWithThirdAccountActivity.class);
        intent.putExtra("intent_third_info", thirdUserInfo);
        // The outcome comes back under COMPLETE_INFO_REQUEST and finishes this page on RESULT_OK.
        startActivityForResult(intent, COMPLETE_INFO_REQUEST);
    }

    /**
     * loginType becomes "status" ("reg" or "login") and type names the provider.
     */
    private void trackThirdPartyLogin(String loginType, String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status", loginType);
        params.put("type", type);

        AnalyticsUtils.trackEventWithParams(this, "opt_reg_view_thirdparty", params);
    }

    /**
     * Delivered on the main thread by EventBus. Only type 1 events are handled, and their msg is
     * the code posted by submitVerifyCode.
     */
    public void onEventMainThread(EventThirdAccountInfo eventThirdAccountInfo) {
        if(eventThirdAccountInfo != null && eventThirdAccountInfo.getType() == 1) {
            //微信回调
            submitVerifyCode(eventThirdAccountInfo.getMsg());
        }
    }
}
