/*
 * Login and register screen. Account login posts the name and the encoded password. SMS register
 * confirms the phone, requests a code and opens VerifyCodeActivity, whose result either finishes
 * this screen or hands back the resend wait so it can keep counting. QQ and Weibo pass through
 * authListener to loginWithThirdParty, and WeChat reaches submitWeChatCode through an
 * EventThirdAccountInfo code. onThirdLoginResponse saves the account and then either opens
 * CompleteInfoWithThirdAccountActivity for an unbound account or finishes with RESULT_OK.
 * onActivityResult forwards every result to the Weibo and QQ SDKs before handling its own request
 * codes.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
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
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.imchat.core.ImConnectionManager;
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

/**
 * Login and register screen. Two tabs: login by account (phone) and password, and register or
 * log in by SMS code (phone, then the code on VerifyCodeActivity); below them QQ, Weibo and
 * WeChat sign-in. The extra intent_mode_login_register 2 opens the register tab.
 */
public class XjbLoginActivity extends BaseActivity {

    private EditText accountEdit;
    EditText passwordEdit;
    EditText phoneEdit;
    Button loginButton;
    Button registerButton;
    private CheckBox passwordVisibleCheck;
    private TextView forgetPasswordText;
    TextView loginTab;
    TextView registerTab;
    ImageView triangleImage;
    private View loginLayout;
    private View registerLayout;
    private View mainLayout;
    View protocolLayout;
    View thirdLoginLayout;
    View registerThirdLoginLayout;
    private View qqLoginLayout;
    private View weiboLoginLayout;
    private View weixinLoginLayout;
    private View registerQqLoginLayout;
    private View registerWeiboLoginLayout;
    private View registerWeixinLoginLayout;

    /** 0: login tab, 1: register tab. */
    int loginMode;
    /**
     * Horizontal offsets of the tab triangle, one per tab, applied by the two switch methods.
     */
    int arrowLoginPosition;
    int arrowRegisterPosition;
    /** Last seen keyboard state. */
    boolean isRegisterStarted;
    /**
     * Used by adjustMainLayout: the visible area is the root height minus this value.
     */
    int keyboardHeight;
    /** How far the bottom of the active button lies below the top of the screen. */
    private int buttonBottom;

    /**
     * Message passed by the caller as intent_Toast_message_need_login and shown shortly after
     * resume.
     */
    String toastMessage;
    /** Set when the sex prompt was shown for this login. */
    private boolean sexAsked;

    /**
     * QQ API from SocialShareConfig; it also holds the token that authListener sets.
     */
    private Tencent tencent;
    ThirdAuthListener authListener;
    private SsoHandler ssoHandler;
    private AuthInfo authInfo;

    /**
     * Prefix of the confirm dialog; the entered number is appended to it.
     */
    private String phoneConfirmMessage = "确认手机号码\n 我们将发送验证码短信到这个号码:\n";
    private String phoneErrorMessage = "手机号码错误\n您输入的是一个无效的手机号码 ";

    /**
     * Request codes matched in onActivityResult.
     */
    private final int VERIFY_CODE_REQUEST = 100;
    private final int COMPLETE_INFO_REQUEST = 200;
    private final int RETRIEVE_PASSWORD_REQUEST = 300;

    Handler handler = new Handler();
    Runnable countdownRunnable = new XjbLoginCountdownRunnable(this);
    /**
     * Resend wait handed back by the verify page. Together with sentPhoneNum it decides whether
     * tapping register reopens that page directly.
     */
    int resendRemainTime;
    private String sentPhoneNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xjb_login);
        EventBus.getDefault().register(this);
        showTopLeftButton();
        setModuleTitle("登录");

        // Only 2 selects the register tab. A missing extra defaults to 1 and gives the login tab
        // (0).
        loginMode = getIntent().getIntExtra("intent_mode_login_register", 1) == 2 ? 1 : 0;
        toastMessage = getIntent().getStringExtra("intent_Toast_message_need_login");

        initViews();

        tencent = SocialShareConfig.getTencentApi();
        // Each successful QQ or Weibo authorisation goes straight into the third-party login
        // request.
        authListener = new ThirdAuthListener(this, tencent, "登录失败") {
            @Override
            void onAuthorized(String openId, String type) {
                loginWithThirdParty(openId, type);
            }
        };

        // Weibo SSO needs the app key, the redirect URL and the requested scopes; ssoHandler uses
        // this AuthInfo.
        authInfo = new AuthInfo(this, SocialShareConfig.getWeiboAppKey(), "http://",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);
        AnalyticsUtils.trackEvent(this, "pv_mine_login");
    }

    private void initViews() {
        mainLayout = findViewById(R.id.llLoginMain);
        loginTab = (TextView) findViewById(R.id.tvTabLogin);
        registerTab = (TextView) findViewById(R.id.tvTabRegister);
        triangleImage = (ImageView) findViewById(R.id.imgTriangle);
        loginLayout = findViewById(R.id.llLogin);
        registerLayout = findViewById(R.id.llRegister);

        accountEdit = (EditText) findViewById(R.id.xjb_login_name);
        passwordEdit = (EditText) findViewById(R.id.xjb_login_psd);
        passwordVisibleCheck = (CheckBox) findViewById(R.id.cbPassWordvisible);
        loginButton = (Button) findViewById(R.id.xjb_login_but);
        forgetPasswordText = (TextView) findViewById(R.id.tvForgetPassword);

        phoneEdit = (EditText) findViewById(R.id.etPhoneNum);
        registerButton = (Button) findViewById(R.id.btnRegister);
        protocolLayout = findViewById(R.id.llProtocol);

        thirdLoginLayout = findViewById(R.id.llThirdLogin);
        registerThirdLoginLayout = findViewById(R.id.llRegisterThirdLogin);
        qqLoginLayout = findViewById(R.id.relQQLogin);
        weiboLoginLayout = findViewById(R.id.relweiboLogin);
        weixinLoginLayout = findViewById(R.id.relweixinLogin);
        registerQqLoginLayout = findViewById(R.id.imgRegisterQQ);
        registerWeiboLoginLayout = findViewById(R.id.imgRegisterWeibo);
        registerWeixinLoginLayout = findViewById(R.id.imgRegisterWeixin);

        // Prefills the last account name stored in AccountPrefs.
        String lastName = AccountPrefs.getInstance().getAccountName();
        if (StringUtils.isNotEmpty(lastName)) {
            accountEdit.setText(lastName);
        }

        loginTab.setOnClickListener(this);
        registerTab.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        weiboLoginLayout.setOnClickListener(this);
        weixinLoginLayout.setOnClickListener(this);
        registerQqLoginLayout.setOnClickListener(this);
        registerWeiboLoginLayout.setOnClickListener(this);
        registerWeixinLoginLayout.setOnClickListener(this);

        passwordVisibleCheck.setOnCheckedChangeListener(new XjbLoginPasswordToggleListener(this));
        phoneEdit.addTextChangedListener(new XjbLoginInputWatcher(this));
        // The register button starts disabled before any phone text is entered.
        registerButton.setEnabled(false);

        // WeChat sign-in is offered only in the main app package.
        if (!ActivityRouter.isMainAppPackage()) {
            weixinLoginLayout.setVisibility(View.GONE);
            registerWeixinLoginLayout.setVisibility(View.GONE);
        }

        View root = findViewById(android.R.id.content);
        // The global layout listener is how the screen notices the keyboard. The posted runnable
        // runs once the root has been attached and laid out.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new XjbLoginKeyboardListener(this, root));
        root.post(new XjbLoginLayoutRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isNotEmpty(toastMessage)) {
            // The 400 ms delay lets the screen come up first. The toast is posted on every resume
            // while toastMessage is non-empty.
            handler.postDelayed(new XjbLoginToastRunnable(this), 400);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any pending countdown tick after destroy.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onClickReal(View v) {
        if (v.equals(loginTab)) {
            switchToLoginTab();
        } else if (v.equals(registerTab)) {
            switchToRegisterTab();
        } else if (v.equals(loginButton)) {
            // validateInput from XjbCheckPasswordActivity checks both fields first, and no request
            // is sent when it fails.
            if (XjbCheckPasswordActivity.validateInput(this, accountEdit, passwordEdit)) {
                doLogin();
            }
        } else if (v.equals(registerButton)) {
            // a code was sent to this number recently: reopen the verify page with the remaining time
            if (resendRemainTime > 3 && phoneEdit.getText().toString().equals(sentPhoneNum)) {
                startVerifyCode(resendRemainTime);
                // The countdown here stops while the verify page holds the remaining time. For
                // example, a wait of 30 with the same phone reopens the page with 30; a wait of 3,
                // or a different number, goes to the confirm dialog instead.
                handler.removeCallbacks(countdownRunnable);
            } else {
                showPhoneConfirmDialog();
            }
        } else if (v.equals(forgetPasswordText)) {
            Intent intent = new Intent(this, RetrievePasswordActivity.class);
            startActivityForResult(intent, RETRIEVE_PASSWORD_REQUEST);
        } else if (v.equals(qqLoginLayout) || v.equals(registerQqLoginLayout)) {
            // With a live QQ session, logging out first forces a fresh login, so authListener
            // always receives new credentials.
            if (!tencent.isSessionValid()) {
                tencent.login(this, "all", authListener);
            } else {
                tencent.logout(this);
                tencent.login(this, "all", authListener);
            }
        } else if (v.equals(weiboLoginLayout) || v.equals(registerWeiboLoginLayout)) {
            if (ssoHandler.isWeiboAppInstalled()) {
                // SSO needs the Weibo app installed; its result comes back through
                // onActivityResult.
                ssoHandler.authorize(authListener);
            } else {
                makeToast("请先安装微博");
            }
        } else if (v.equals(weixinLoginLayout) || v.equals(registerWeixinLoginLayout)) {
            if (SocialShareConfig.createWechatApi().isWXAppInstalled()) {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The WeChat result does not come back here; its code arrives in onEventMainThread
                // as EventThirdAccountInfo type 1.
                req.state = "wechat_sdk_demo_test";
                SocialShareConfig.createWechatApi().sendReq(req);
            } else {
                makeToast("请先安装微信");
            }
        }
    }

    /**
     * 用户登录操作
     */
    private void doLogin() {
        try {
            // The password is encoded once, and that encoded value is both sent and kept in
            // accountInfo for the callback.
            XjbAccountInfo accountInfo = new XjbAccountInfo(accountEdit.getText().toString(),
                    StringUtils.encodePassword(passwordEdit.getText().toString()));
            HashMap<String, String> params = new HashMap<>();
            params.put("username", accountInfo.getUsername());
            params.put("password", accountInfo.getPassword());
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.loginUrl,
                    EnumContainer.EnumSecureModule.ACCOUNT)
                    .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                    .setMethod(HttpMethodEnum.POST)
                    .setParams(params).build();
            RequestSender2.send(requestBuild, new XjbLoginAccountCallback(this, accountInfo));
        } catch (Exception e) {
            // After an exception here it is printed and no request is sent.
            e.printStackTrace();
        }
    }

    private void showPhoneConfirmDialog() {
        if (StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            showCustomDialog(this, phoneConfirmMessage + phoneEdit.getText().toString(), "好", new XjbLoginDismissAndRetryListener(this), "取消", new XjbLoginDismissListener(this));
        } else {
            showCustomNegativeDialog(this, phoneErrorMessage, false);
        }
    }

    /**
     * 发送注册验证码
     */
    final void requestVerifyCode() {
        String phoneNum = phoneEdit.getText().toString();
        // A blank number is sent as an empty string.
        if (!StringUtils.isNotBlank(phoneNum)) {
            phoneNum = "";
        }
        // Code type 1 matches the intent_code_type 1 that startVerifyCode gives
        // VerifyCodeActivity.
        AccountApi.sendVerifyCode(phoneNum, 1, new XjbLoginSendCodeCallback(this));
    }

    final void startVerifyCode(int remainTime) {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("intent_code_type", 1);
        intent.putExtra("intent_phone_num", phoneEdit.getText().toString());
        // A remaining time of 1 or less adds no extra at all.
        if (remainTime > 1) {
            intent.putExtra("intent_remain_time", remainTime);
        }
        startActivityForResult(intent, VERIFY_CODE_REQUEST);
    }

    final void switchToLoginTab() {
        loginMode = 0;
        setModuleTitle("登录");
        loginTab.setSelected(true);
        registerTab.setSelected(false);
        loginLayout.setVisibility(View.VISIBLE);
        registerLayout.setVisibility(View.GONE);
        registerThirdLoginLayout.setVisibility(View.GONE);
        thirdLoginLayout.setVisibility(View.VISIBLE);
        // Moves the triangle under the login tab by the stored offset.
        triangleImage.setTranslationX(arrowLoginPosition);
    }

    final void switchToRegisterTab() {
        loginMode = 1;
        setModuleTitle("注册");
        loginTab.setSelected(false);
        registerTab.setSelected(true);
        loginLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
        triangleImage.setTranslationX(arrowRegisterPosition);
    }

    /**
     * Remembers where the bottom of the active tab's button lies on screen, so that the layout
     * can be lifted above the keyboard by just that much.
     */
    final void measureLayoutOffsets() {
        View button = loginMode == 1 ? registerButton : loginButton;
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        // For example, a 120 px button whose top is at 1180 gives a bottom of 1300.
        buttonBottom = location[1] + button.getHeight();
    }

    /**
     * Lifts the main layout when the keyboard would cover the active button.
     */
    final void adjustMainLayout() {
        measureLayoutOffsets();
        int screenHeight = mainLayout.getRootView().getHeight();
        // With a 1920 px root, an 800 px keyboard and buttonBottom 1300, overlap is 1300 - 1120 =
        // 180 and the layout moves up 180 px. A bottom of 1000 gives a negative overlap and leaves
        // the layout where it is.
        int overlap = buttonBottom - (screenHeight - keyboardHeight);
        if (overlap > 0) {
            mainLayout.setTranslationY(-overlap);
        }
    }

    /**
     * Undoes any lift applied by adjustMainLayout.
     */
    final void resetMainTranslation() {
        mainLayout.setTranslationY(0);
    }

    /**
     * 处理登录请求的返回结果; third-party accounts that are not yet bound go on to complete their
     * profile.
     */
    final void onThirdLoginResponse(ResponseModel responseModel, boolean isOpenCompleteInfo, String loginType, String openId) {
        hideLoadingBar();
        // Lets the login button be tapped again for the next attempt.
        loginButton.setClickable(true);
        if (responseModel.isResponseSuccess()) {
            XjbAccountInfo accountInfo = (XjbAccountInfo) responseModel.getResponseObject();
            AccountManager.saveAccountInfo(accountInfo);
            // Only a third-party login whose bind_info is not 1 counts as a new registration. When
            // isOpenCompleteInfo is false, the plain login branch is always taken.
            if (isOpenCompleteInfo && accountInfo.getBind_info() != 1) {
                trackThirdPartyLogin("reg", loginType);

                if ("WeChat".equals(loginType)) {
                    ThirdUserInfo thirdUserInfo = new ThirdUserInfo();
                    thirdUserInfo.setAccount_type("WeChat");
                    thirdUserInfo.setAvatar(accountInfo.getAvatar());
                    thirdUserInfo.setNickname(accountInfo.getNickname());
                    thirdUserInfo.setOpen_id(accountInfo.getOpen_id());
                    thirdUserInfo.setUnion_id(accountInfo.getUnion_id());
                    // For WeChat the data comes from the server's account answer; sex "1" maps to
                    // 1 and anything else to 2.
                    thirdUserInfo.setSex_type("1".equals(accountInfo.getSexType()) ? 1 : 2);
                    startCompleteThirdInfo(thirdUserInfo);
                } else if ("WeiBo".equals(loginType)) {
                    // Weibo and QQ first fetch the profile from the platform, using the token kept
                    // by authListener or by tencent.
                    loginWeibo();
                } else if ("QQ".equals(loginType)) {
                    loginQq();
                }
            } else {
                if (isOpenCompleteInfo) {
                    trackThirdPartyLogin("login", loginType);
                }
                // An account without a sex is asked for one before the login completes.
                String sexType = AccountPrefs.getInstance().getSexType();
                if (StringUtils.isEmpty(sexType) || "0".equals(sexType)) {
                    sexAsked = true;
                    // The "女" button gets XjbLoginChoiceTwoListener and the "男" button gets
                    // XjbLoginChoiceOneListener. sexAsked makes onLoginSuccess send the picked sex
                    // afterwards.
                    showCustomDialog(this, "请选择您的性别", "女", new XjbLoginChoiceTwoListener(this), "男", new XjbLoginChoiceOneListener(this));
                } else {
                    onLoginSuccess();
                }
            }
        } else {
            // Shows the server message, or the generic failure string when that message is empty.
            showCustomNegativeDialog(this, StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() : getString(R.string.xjb_login_incorrect_failure), false);
        }
    }

    final void onLoginFailure(ResponseModel responseModel) {
        hideLoadingBar();
        loginButton.setClickable(true);
        showCustomNegativeDialog(this, StringUtils.isNotEmpty(responseModel.getResponseMsg()) ? responseModel.getResponseMsg() : getString(R.string.xjb_login_failure), false);
    }

    final void onLoginSuccess() {
        if (sexAsked) {
            // the sex just picked in the prompt goes to the account as well
            new AccountApi().updateSex(AccountPrefs.getInstance().getSexType(), "0");
        }
        // The IM connection starts only after the account has been saved. The caller receives
        // RESULT_OK with its own intent.
        ImConnectionManager.connect();
        setResult(RESULT_OK, getIntent());
        finish();
    }

    private void loginWithThirdParty(String openId, String type) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", type);
        // The shared helper adds open_id and, for QQ and WeiBo, open_secret.
        ThirdAuthListener.putOpenId(paramsMap, openId, type);

        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.thirdLoginUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setMethod(HttpMethodEnum.POST)
                .setParams(paramsMap);
        RequestSender2.send(builder.build(), new XjbLoginThirdPartyCallback(this, type, openId));
    }

    private void submitWeChatCode(String code) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        // Only the authorisation code from the WeChat event is posted; no open id or secret is
        // built here.
        paramsMap.put("code", code);

        RequestBuild.Builder builder = new RequestBuild.Builder(ApiUrls.AccountUrls.weChatLoginUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setMethod(HttpMethodEnum.POST)
                .setParams(paramsMap);

        RequestSender2.send(builder.build(), new XjbLoginWeChatCallback(this));
    }

    private void loginWeibo() {
        Oauth2AccessToken weiboToken = authListener.weiboToken;
        WeiboUserInfoApi weiboUserInfoRequest = new WeiboUserInfoApi(this, SocialShareConfig.getWeiboAppKey(), weiboToken);
        // Without a valid token nothing is requested and no loading bar appears.
        if (weiboToken != null && weiboToken.isSessionValid()) {
            showLoadingBar();
            // The uid string is parsed to a long for the request.
            long uid = Long.parseLong(weiboToken.getUid());
            weiboUserInfoRequest.requestUserInfo(uid, new XjbLoginWeiboListener(this));
        }
    }

    private void loginQq() {
        // Relies on the token that the QQ listener stored on tencent.
        if (tencent != null && tencent.isSessionValid()) {
            showLoadingBar();
            UserInfo qqUserInfoRequest = new UserInfo(this, tencent.getQQToken());
            qqUserInfoRequest.getUserInfo(new XjbLoginQqListener(this));
        }
    }

    /**
     * The answer returns as COMPLETE_INFO_REQUEST, and RESULT_OK there finishes this screen too.
     */
    final void startCompleteThirdInfo(ThirdUserInfo thirdUserInfo) {
        Intent intent = new Intent(this, CompleteInfoWithThirdAccountActivity.class);
        intent.putExtra("intent_third_info", thirdUserInfo);
        startActivityForResult(intent, COMPLETE_INFO_REQUEST);
    }

    /**
     * The first argument is the status "reg" or "login"; the second names the platform.
     */
    private void trackThirdPartyLogin(String loginType, String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status", loginType);
        params.put("type", type);
        AnalyticsUtils.trackEventWithParams(this, "opt_reg_view_thirdparty", params);
    }

    public void onEventMainThread(EventThirdAccountInfo eventThirdAccountInfo) {
        // Type 1 is the WeChat answer, and its msg carries the authorisation code.
        if (eventThirdAccountInfo != null && eventThirdAccountInfo.getType() == 1) {
            //微信回调
            submitWeChatCode(eventThirdAccountInfo.getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both SDKs see every result first, so Weibo SSO and QQ login answers reach authListener
        // whatever the request code.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
        switch (requestCode) {
            case VERIFY_CODE_REQUEST:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else if (resultCode == 1 && data != null) {
                    // back from the verify page: keep counting down the resend wait it had left
                    resendRemainTime = data.getIntExtra("remainTime", 0);
                    sentPhoneNum = data.getStringExtra("phoneNum");
                    // The first tick comes one second later. The runnable is removed in onDestroy
                    // and again when register reopens the verify page.
                    handler.postDelayed(countdownRunnable, 1000);
                }
                break;
            case COMPLETE_INFO_REQUEST:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                }
                break;
            case RETRIEVE_PASSWORD_REQUEST:
                // A recovered password fills in the phone as the account name and clears the old
                // password.
                if (resultCode == RESULT_OK && data != null) {
                    String phone = data.getStringExtra("phone");
                    if (!StringUtils.isEmpty(phone)) {
                        accountEdit.setText(phone);
                    }
                    passwordEdit.setText("");
                }
                break;
            default:
                break;
        }
    }
}
