/*
 * Screen that re-checks the current user's login password. The account field is filled with the
 * stored nickname and locked, and the user types only the password. xjbLogin validates both
 * fields, then posts the username and encoded password to the login endpoint. On an accepted
 * reply, onLoginSuccess saves the returned account info, clears the saved password, finishes the
 * screen, posts a finish event for PasswordActivity and opens navigation on the mine tab.
 * Rejections and failures show a toast and make the login button clickable again.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.event.EventFinishActivity;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import java.util.HashMap;

import cn.evterix.lib.utils.StringUtils;
import de.greenrobot.event.EventBus;

public class XjbCheckPasswordActivity extends BaseActivity implements View.OnFocusChangeListener {

	private EditText accountInput;
	EditText passwordInput;
	private TextView accountLabel;
	private TextView passwordLabel;
	Button loginButton;
	private TextView forgetPasswordText;
	private View whiteView;
    private CheckBox passwordVisibleCheck;

	/**
	 * Message taken from the intent; when it is non-empty it is shown shortly after the screen
	 * resumes.
	 */
	String toastMessage;

	/**
	 * Request code for the password retrieval screen, matched in onActivityResult.
	 */
	private final int requestCode_retrivePwd = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_password_layout);
		showTopLeftButton();
		initViews();
		setModuleTitle("验证登录密码");
		toastMessage = this.getIntent().getStringExtra("intent_Toast_message_need_login");
		AnalyticsUtils.trackEvent(this, "pv_privacy_check_login_accoun");
	}

	private void initViews() {
		accountInput = ((EditText) findViewById(R.id.xjb_login_name));
		accountInput.setOnFocusChangeListener(this);
        passwordInput = ((EditText) findViewById(R.id.xjb_login_psd));
		passwordInput.setOnFocusChangeListener(this);
		accountLabel = (TextView) findViewById(R.id.tvLoginName);
		passwordLabel = (TextView) findViewById(R.id.tvLoginPsd);
		loginButton = (Button) findViewById(R.id.xjb_login_but);
        passwordVisibleCheck = (CheckBox) findViewById(R.id.cbPassWordvisible);
		forgetPasswordText = (TextView) findViewById(R.id.tvForgetPassword);
		forgetPasswordText.setOnClickListener(this);
		whiteView = findViewById(R.id.viewWhite);
		accountInput.setText(AccountPrefs.getInstance().getNickName());
		// The account is fixed to the stored nickname, so only the password can be edited here.
		accountInput.setEnabled(false);
        passwordVisibleCheck.setOnCheckedChangeListener(new XjbCheckPasswordToggleListener(this));
	}

	public void xjbLogin(View v) {
		// Nothing is sent when validation fails, because validateInput has already shown a toast
		// and moved the focus.
		if (validateInput(this, accountInput, passwordInput)) {
			// 输入符合规范后进行登录
			doLogin();
		}
	}

	@Override
	protected void onResume() {

		if (StringUtils.isNotEmpty(toastMessage)) {
			// Shown after a 400 ms delay through a new Handler, not at once.
			new Handler().postDelayed(new XjbCheckPasswordToastRunnable(this), 400);
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		// The keyboard is hidden before the base pause logic runs.
		hideKeyboard();
		super.onPause();
	}

	/**
	 * 验证是否合法, 合法return true
	 * The login and bind screens check their fields with it too.
	 * @return boolean
	 */
	static boolean validateInput(BaseActivity activity, EditText accountInput, EditText passwordInput) {
		// Checks run in order and the first failure wins. An empty account toasts and focuses the
		// account field. A 5-character password gets the wrong-password toast, because only 6 to
		// 20 characters, inclusive, pass. That range is wider than the 6 to 18 used on the
		// change-phone screen.
		boolean isCanLogin = false;
		if (StringUtils.isEmpty(accountInput.getText().toString())) {//输入框为空
			activity.makeToast(activity.getString(R.string.account_email_noempty));
			accountInput.requestFocus();
		} else if (StringUtils.isEmpty(passwordInput.getText().toString())) {
			activity.makeToast(activity.getString(R.string.account_password_noempty));
			passwordInput.requestFocus();
		} else if (passwordInput.getText().toString().length() < 6 || passwordInput.getText().toString().length() > 20) {
			activity.makeToast("密码错误，请重新输入");
			passwordInput.requestFocus();
		} else {
			isCanLogin = true;
		}
		return isCanLogin;
	}

	/**
	 * 用户登录操作
	 */
	private void doLogin() {
        try {
            // The password is encoded before it leaves the screen; the info object only carries
            // the two strings into the params.
            XjbAccountInfo accountInfo = new XjbAccountInfo(accountInput.getText().toString(),
                    StringUtils.encodePassword(passwordInput.getText().toString()));
            HashMap<String, String> params = new HashMap<>();
            params.put("username", accountInfo.getUsername());
            params.put("password", accountInfo.getPassword());
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.loginUrl,
                    EnumContainer.EnumSecureModule.ACCOUNT)
                    .setMethod(HttpMethodEnum.POST)
                    .setParams(params).build();
            RequestSender2.send(requestBuild, new XjbCheckPasswordRequestCallback(this));
        } catch (Exception e) {
            // An exception while building or sending is printed only, with no toast.
            e.printStackTrace();
        }
	}

    /**
     * 处理登录请求的返回结果
     * @param response ResponseModel
     */
	final void onLoginSuccess(ResponseModel response) {
		// The loading bar and the button are restored before the outcome is checked, so success
		// and rejection both leave them reset.
		hideLoadingBar();
        loginButton.setClickable(true);
		if (response.isResponseSuccess()) {

            XjbAccountInfo xjbAccountInfo = (XjbAccountInfo) response.getResponseObject();
            AccountManager.saveAccountInfo(xjbAccountInfo);

            // The account info is saved and the stored password cleared before this screen
            // finishes; then the finish event is posted and navigation starts.
            AppPreferences.setPassword("");
            finish();
            EventBus.getDefault().post(new EventFinishActivity(PasswordActivity.class.getName()));
            goToNavigation();
		} else {
			// The fixed text is passed as the fallback to the response message lookup.
			makeToast(response.getResponseMsg("密码错啦好好想想~"));
		}
	}

    private void goToNavigation() {
        Intent intent = new Intent(this, NavigationActivity.class);
        intent.putExtra("intent_param_tab_select", "my_tab");
        // Stores a jump target in app preferences just before the navigation screen starts.
        AppPreferences.setNotifyJumpUrl("m=mine&a=resetpw");
        startActivity(intent);
    }

    /**
     * 登录失败，提示错误
     * @param response ResponseModel
     */
	final void onLoginFailure(ResponseModel response) {
		hideLoadingBar();
        loginButton.setClickable(true);
        makeToast(response.getResponseMsg("验证失败"));
	}

    public void hideKeyboard() {
        hideKeyboard(this);
    }

    /**
     * Also how the profile and bind screens hide the keyboard.
     */
    static void hideKeyboard(Activity activity) {
        try {
            // The window token comes from the focused view, so with nothing focused no keyboard is
            // hidden. Any exception is swallowed.
            if (activity.getCurrentFocus() != null) {
                ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case requestCode_retrivePwd:

				// The returned data is read only on RESULT_OK. A non-empty phone replaces the
				// account text, and the password is cleared either way.
				if (resultCode == RESULT_OK) {
					String phone = data.getStringExtra("phone");
					if (!StringUtils.isEmpty(phone)) {
						accountInput.setText(phone);
					}
					passwordInput.setText("");
				}
				break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus recolours a label; nothing resets the colour, so a label stays
		// highlighted once its field has been focused.
		if (hasFocus) {
			if (accountInput.isFocused()) {
				accountLabel.setTextColor(getResources().getColor(R.color.back_login_p));
			}
			if (passwordInput.isFocused()) {
				passwordLabel.setTextColor(getResources().getColor(R.color.back_login_p));
			}
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
	protected void onClickReal(View v) {
		switch (v.getId()) {
			case R.id.tvForgetPassword:
				// Started for a result, so that a phone returned by the retrieval screen can be
				// filled in.
				startActivityForResult(new Intent(this, RetrievePasswordActivity.class), requestCode_retrivePwd);
				break;
		}
	}
}
