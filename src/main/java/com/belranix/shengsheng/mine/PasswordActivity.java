/*
 * Runs a four-digit password screen built from four one-character fields. Typing into a field
 * shows its dot and moves focus to the next field. Filling the fourth field triggers
 * verifyPassword, which branches on the "intent_password_type" extra. SET_PASSWORD takes two
 * matching entries before storing the password. CANCEL_PASSWORD clears the stored password when
 * the entry matches it. Any other type checks the entry against the stored password and, unless
 * only finishing was requested, opens the next screen. The EventBus registration made in onCreate
 * must be undone in onDestroy, and onEventMainThread lets other screens close this one.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.app.StartAdActivity;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.event.EventFinishActivity;
import com.belranix.shengsheng.pub.model.StartAdInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import de.greenrobot.event.EventBus;

/**
 * One instance listens on all four fields, so the callbacks tell fields apart by which one is
 * focused (afterTextChanged) or by view id (onKey).
 */
public class PasswordActivity extends BaseActivity implements TextWatcher, View.OnKeyListener {

    private EditText firstDigitEdit;
    private EditText secondDigitEdit;
    private EditText thirdDigitEdit;
    private EditText fourthDigitEdit;
    private TextView hintText;
    private ImageView firstDigitDot;
    private ImageView secondDigitDot;
    private ImageView thirdDigitDot;
    private ImageView fourthDigitDot;
    /**
     * Read once in initViews; a change made elsewhere while this screen is open is not picked up.
     */
    private String savedPassword;
    /**
     * Selects the mode; any value other than SET_PASSWORD or CANCEL_PASSWORD, null included, falls
     * to the plain verification branch.
     */
    private String passwordType;
    /**
     * Holds the first entry in set mode; null or empty means the first pass is still pending, and
     * it is reset to "" after a mismatch.
     */
    private String firstInput;
    private StartAdInfo startAdInfo;
    /**
     * When true, a correct entry or a successful login only closes this screen and starts nothing
     * else.
     */
    private boolean onlyFinishActivity;
    private boolean showForgetPassword;
    private LinearLayout forgetPasswordLayout;
    private TextView loginButton;
    private LinearLayout createTipsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_layout);
        showTopLeftButton();
        initViews();
        Logger.debug(getIntent().getExtras() + "");
        // Needed for onEventMainThread to receive EventFinishActivity; balanced by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        AnalyticsUtils.trackEvent(this, "pv_set_privacy_psw");
    }

    private void initViews() {
        firstDigitDot = (ImageView) findViewById(R.id.psd_one_img);
        secondDigitDot = (ImageView) findViewById(R.id.psd_two_img);
        thirdDigitDot = (ImageView) findViewById(R.id.psd_three_img);
        fourthDigitDot = (ImageView) findViewById(R.id.psd_four_img);
        hintText = (TextView) findViewById(R.id.please_input_psd);
        forgetPasswordLayout = (LinearLayout) findViewById(R.id.llForgetPw);
        loginButton = (TextView) findViewById(R.id.tvLogin);
        createTipsLayout = (LinearLayout) findViewById(R.id.llCreateTips);
        loginButton.setOnClickListener(this);

        firstDigitEdit = (EditText) findViewById(R.id.et1);
        secondDigitEdit = (EditText) findViewById(R.id.et2);
        thirdDigitEdit = (EditText) findViewById(R.id.et3);
        fourthDigitEdit = (EditText) findViewById(R.id.et4);
        // Typing starts at digit one, and afterTextChanged depends on focus to know which digit
        // was typed.
        firstDigitEdit.requestFocus();
        firstDigitEdit.addTextChangedListener(this);
        secondDigitEdit.addTextChangedListener(this);
        thirdDigitEdit.addTextChangedListener(this);
        fourthDigitEdit.addTextChangedListener(this);
        firstDigitEdit.setOnKeyListener(this);
        secondDigitEdit.setOnKeyListener(this);
        thirdDigitEdit.setOnKeyListener(this);
        fourthDigitEdit.setOnKeyListener(this);


        savedPassword = AppPreferences.getPassword();
        Intent intent = getIntent();
        passwordType = intent.getStringExtra("intent_password_type");
        startAdInfo = intent.getParcelableExtra("intent_start_ad_info");
        onlyFinishActivity = intent.getBooleanExtra("intent_only_finish_activity", false);
        showForgetPassword = intent.getBooleanExtra("intent_show_forget_pw", false);
        // The forgot-password row, which holds the login button, appears only if the caller asked
        // for it and the account has a bound or checked mobile number.
        if (showForgetPassword && AccountManager.isUserAccount() && (AccountPrefs.getInstance().isBindMobile() || AccountPrefs.getInstance().isCheckMobile())) {
            forgetPasswordLayout.setVisibility(View.VISIBLE);
        }
        if ("SET_PASSWORD".equals(passwordType)) {
            //第一次设置密码时提醒
            createTipsLayout.setVisibility(View.VISIBLE);
            showPasswordTips();
        }

        // In input mode, swiping and the top-left button are disabled, and onBackPressed also
        // refuses to leave. The screen can then only be exited by a correct entry or the login
        // route.
        if ("INPUT_PASSWORD".equals(passwordType)) {
            setSwipeEnable(false);
            hiddenTopLeftButton();

            AnalyticsUtils.trackEvent(this, "pv_enter_privacy_psw");
        }

        updateTitle();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Only a single character counts as typed input. clearInputs and onKey set fields to "",
        // which also fires this listener, but those calls stop here instead of moving focus.
        if (s.toString().length() != 1) {
            return;
        }

        // The first field advances only when the second is still empty. The dot for the first
        // digit is shown only on that advance.
        if (firstDigitEdit.isFocused() && secondDigitEdit.getText().toString().length() == 0) {
            firstDigitEdit.clearFocus();
            secondDigitEdit.requestFocus();
            firstDigitDot.setVisibility(View.VISIBLE);
        } else if (secondDigitEdit.isFocused()) {
            secondDigitDot.setVisibility(View.VISIBLE);
            if (thirdDigitEdit.getText().toString().length() == 0) {
                secondDigitEdit.clearFocus();
                thirdDigitEdit.requestFocus();
            }
        } else if (thirdDigitEdit.isFocused()) {
            thirdDigitDot.setVisibility(View.VISIBLE);
            if (fourthDigitEdit.getText().toString().length() == 0) {
                thirdDigitEdit.clearFocus();
                fourthDigitEdit.requestFocus();
            }
        } else if (fourthDigitEdit.isFocused()) {
            // Filling the fourth field completes the entry. For example, typing 1, 2, 3, 4 moves
            // focus from field 1 to field 4, shows all four dots, and verifies here.
            fourthDigitDot.setVisibility(View.VISIBLE);
            verifyPassword();
        }
    }

    /**
     * 比较输入密码
     */
    private void verifyPassword() {

        // The four fields are joined in order, so the entries 1, 2, 3, 4 give "1234".
        String input =
                firstDigitEdit.getText().toString() + secondDigitEdit.getText().toString() + thirdDigitEdit.getText().toString() + fourthDigitEdit
                        .getText().toString();
        if ("SET_PASSWORD".equals(passwordType)) {
            if (StringUtils.isEmpty(input)) {
                makeToast("密码不能为空");
            } else {
                // First pass: the entry is kept and the fields are cleared for the confirmation.
                if (StringUtils.isEmpty(firstInput)) {
                    //第一次输入密码
                    firstInput = input;
                    hintText.setText("请再次输入数字密码");
                    createTipsLayout.setVisibility(View.GONE);
                    clearInputs();
                    AnalyticsUtils.trackEvent(this, "pv_set_privacy_psw_again");
                } else {
                    // Second pass: a match stores the password and closes the screen. A mismatch
                    // restores the tips, clears the fields and resets firstInput, so the next
                    // entry counts as a new first pass.
                    if (input.equals(firstInput)) {
                        //输入密码一致
                        AppPreferences.setPassword(input);
                        finish();
                        makeToast("设置成功！");
                    } else {
                        //输入密码不一致
                        createTipsLayout.setVisibility(View.VISIBLE);
                        makeToast("两次密码输入不一致，请重新输入");
                        hintText.setText("请输入密码");
                        clearInputs();
                        firstInput = "";
                    }
                }
            }
        } else if ("CANCEL_PASSWORD".equals(passwordType)) {
            // A correct entry overwrites the stored password with an empty string. A wrong one
            // clears the fields for a retry.
            if (input.equals(savedPassword)) {
                AppPreferences.setPassword("");
                makeToast("已取消");
                finish();
            } else {
                clearInputs();
                makeToast("密码错啦好好想想~");
            }
        } else {
            // Verification mode: StartAdActivity is chosen when start-ad info came in the intent,
            // otherwise NavigationActivity.
            if (input.equals(savedPassword)) {
                if (!onlyFinishActivity) {
                    Intent intent;
                    if (startAdInfo != null) {
                        intent = new Intent(this, StartAdActivity.class);
                    } else {
                        intent = new Intent(this, NavigationActivity.class);
                    }
                    // Copies every extra of the incoming intent onto the new one, so the start-ad
                    // info reaches StartAdActivity.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }
                finish();
            } else {
                clearInputs();
                makeToast("密码错啦好好想想~");
            }
        }
    }

    /**
     * Warns that a forgotten password cannot be recovered. The two conditions exclude each other,
     * so at most one dialog shows: one for a non-account user, one for an account user with no
     * bound or checked mobile.
     */
    private void showPasswordTips() {
        if (!AccountManager.isUserAccount()) {
            showCustomDialog(
                    PasswordActivity.this, "未登录状态下设置锁屏密码\n一旦忘记将找不回来", "知道啦~", new PasswordDismissListener(this), "取消",
                    new PasswordFinishListener(this));
        }
        if (AccountManager.isUserAccount() && !AccountPrefs.getInstance().isCheckMobile() && !AccountPrefs.getInstance().isBindMobile()) {
            showCustomDialog(
                    PasswordActivity.this, "未绑定手机号状态下设置锁屏密码\n一旦忘记将找不回来哦~", "知道啦~", new PasswordCancelListener(this), "取消",
                    new PasswordExitListener(this));
        }
    }

    /**
     * The setText("") calls fire afterTextChanged with empty text, which returns early, so no
     * focus jumps happen before focus goes back to field 1.
     */
    private void clearInputs() {
        firstDigitEdit.setText("");
        secondDigitEdit.setText("");
        thirdDigitEdit.setText("");
        fourthDigitEdit.setText("");
        firstDigitDot.setVisibility(View.GONE);
        secondDigitDot.setVisibility(View.GONE);
        thirdDigitDot.setVisibility(View.GONE);
        fourthDigitDot.setVisibility(View.GONE);
        firstDigitEdit.requestFocus();
    }

    /**
     * Verification mode has two titles, chosen by whether the forgot-password option was
     * requested.
     */
    private void updateTitle() {

        if ("SET_PASSWORD".equals(passwordType)) {
            setModuleTitle("开启隐私保护");
        } else if ("CANCEL_PASSWORD".equals(passwordType)) {
            setModuleTitle("关闭隐私保护");
        } else {
            if (showForgetPassword) {
                setModuleTitle("输入密码");
            } else {
                setModuleTitle("确认密码");
            }
        }
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                AnalyticsUtils.trackEvent(this, "opt_privacy_check_login_account");
                // The result arrives in onActivityResult, which reacts to resultCode 998 only and
                // ignores the request code.
                Intent intent = new Intent(this, XjbCheckPasswordActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Handles backspace on key-down only, so one press acts once. Deleting in a field clears
        // that field and every later one, hides their dots, and moves focus back one field. For
        // example, in field 3 it clears fields 2–4 and hides dots 2–4 but keeps field 1. Fields 1
        // and 2 clear everything.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et1:
                    fourthDigitEdit.setText("");
                    thirdDigitEdit.setText("");
                    secondDigitEdit.setText("");
                    firstDigitEdit.setText("");
                    thirdDigitDot.setVisibility(View.GONE);
                    fourthDigitDot.setVisibility(View.GONE);
                    secondDigitDot.setVisibility(View.GONE);
                    firstDigitDot.setVisibility(View.GONE);
                    firstDigitEdit.requestFocus();
                    break;
                case R.id.et2:
                    fourthDigitEdit.setText("");
                    thirdDigitEdit.setText("");
                    secondDigitEdit.setText("");
                    firstDigitEdit.setText("");
                    thirdDigitDot.setVisibility(View.GONE);
                    fourthDigitDot.setVisibility(View.GONE);
                    secondDigitDot.setVisibility(View.GONE);
                    firstDigitDot.setVisibility(View.GONE);
                    secondDigitEdit.clearFocus();
                    firstDigitEdit.requestFocus();
                    break;
                case R.id.et3:
                    fourthDigitEdit.setText("");
                    thirdDigitEdit.setText("");
                    secondDigitEdit.setText("");
                    thirdDigitDot.setVisibility(View.GONE);
                    fourthDigitDot.setVisibility(View.GONE);
                    secondDigitDot.setVisibility(View.GONE);
                    thirdDigitEdit.clearFocus();
                    secondDigitEdit.requestFocus();
                    break;
                case R.id.et4:
                    fourthDigitEdit.setText("");
                    thirdDigitEdit.setText("");
                    thirdDigitDot.setVisibility(View.GONE);
                    fourthDigitDot.setVisibility(View.GONE);
                    fourthDigitEdit.clearFocus();
                    thirdDigitEdit.requestFocus();
                    break;
                default:
                    break;
            }
        }

        // Returning false leaves the key event unconsumed, so the field still applies its own
        // delete handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Input mode blocks back and shows a toast, so the user must enter the password first.
        if ("INPUT_PASSWORD".equals(passwordType)) {
            makeToast("请输入密码");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On 998 from the login check, the user is sent, unless onlyFinishActivity is set, to the
        // "my_tab" tab with a stored jump parameter for the password reset. This screen closes
        // either way.
        if (resultCode == 998) {
            // 登录成功后跳转
            if (!onlyFinishActivity) {
                Intent intent = new Intent(this, NavigationActivity.class);
                intent.putExtra("intent_param_tab_select", "my_tab");
                AppPreferences.setNotifyJumpUrl("m=mine&a=resetpw");
                startActivity(intent);
            }
            finish();
        }
    }

    public void onEventMainThread(EventFinishActivity event) {
        // Lets any screen close this activity by posting an event that carries this class's name.
        if (event.getActivityClassName().equals(PasswordActivity.class.getName())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
