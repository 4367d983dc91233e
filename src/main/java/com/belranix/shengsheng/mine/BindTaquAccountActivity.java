/*
 * Binds a third-party identity to an existing account. After the name and password pass
 * validateInput, one POST carries them along with the third-party type and ids. onBindResult and
 * onBindFailed handle the outcome. On success, the account is saved locally and the screen closes
 * with RESULT_OK, unless a sex must be chosen first.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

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
import com.belranix.shengsheng.mine.model.ThirdUserInfo;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.utils.AccountManager;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

/**
 * Binds the QQ, Weibo or WeChat account being signed in with (intent_third_info) to an existing
 * account, given its name and password.
 */
public class BindTaquAccountActivity extends BaseActivity {

    private EditText accountEdit;
    EditText passwordEdit;
    private CheckBox passwordVisibleCheck;
    private Button bindButton;

    private ThirdUserInfo thirdUserInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_taqu_account);
        showTopLeftButton();
        setModuleTitle("绑定已有账号");
        thirdUserInfo = (ThirdUserInfo) getIntent().getSerializableExtra("intent_third_info");
        // A missing extra is replaced by an empty ThirdUserInfo, so bindAccount can call its
        // getters without a null check.
        if (thirdUserInfo == null) {
            thirdUserInfo = new ThirdUserInfo();
        }
        accountEdit = (EditText) findViewById(R.id.xjb_login_name);
        passwordEdit = (EditText) findViewById(R.id.xjb_login_psd);
        passwordVisibleCheck = (CheckBox) findViewById(R.id.cbPassWordvisible);
        bindButton = (Button) findViewById(R.id.btnBind);
        passwordVisibleCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        bindButton.setOnClickListener(this);
    }

    @Override
    protected void onClickReal(View v) {
        // No request goes out unless both fields pass validation.
        if (v.equals(bindButton) && XjbCheckPasswordActivity.validateInput(this, accountEdit, passwordEdit)) {
            bindAccount();
        }
    }

    private void bindAccount() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", accountEdit.getText().toString());
        // The password goes through StringUtils.encodePassword rather than being sent as typed.
        params.put("password", StringUtils.encodePassword(passwordEdit.getText().toString()));
        params.put("type", thirdUserInfo.getAccount_type());
        // Missing ids are sent as empty strings instead of being left out.
        params.put("open_id", StringUtils.isNotEmpty(thirdUserInfo.getOpen_id()) ? thirdUserInfo.getOpen_id() : "");
        params.put("union_id", StringUtils.isNotEmpty(thirdUserInfo.getUnion_id()) ? thirdUserInfo.getUnion_id() : "");
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.bindTaQuUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new BindAccountCallback(this));
    }

    final void onBindResult(ResponseModel model) {
        // The loading bar is hidden on both outcomes.
        hideLoadingBar();
        if (model.isResponseSuccess()) {
            XjbAccountInfo accountInfo = (XjbAccountInfo) model.getResponseObject();
            // The response object is cast, so it must be an XjbAccountInfo. The info and the typed
            // name are both stored before the sex check.
            AccountManager.saveAccountInfo(accountInfo);
            AccountPrefs.getInstance().setAccountName(accountEdit.getText().toString());
            // An account without a sex is asked for one before it goes on.
            String sexType = AccountPrefs.getInstance().getSexType();
            // An empty value and "0" both count as no sex; the dialog offers 女 and 男.
            if (StringUtils.isEmpty(sexType) || "0".equals(sexType)) {
                showCustomDialog(this, "请选择您的性别", "女", new BindAccountLaterListener(this), "男", new BindAccountSkipListener(this));
            } else {
                finishBind();
            }
        } else {
            // A rejected bind shows the server's message, or the incorrect-login string when that
            // message is empty.
            showCustomNegativeDialog(this, StringUtils.isNotEmpty(model.getResponseMsg()) ? model.getResponseMsg() : getString(R.string.xjb_login_incorrect_failure), false);
        }
    }

    final void onBindFailed(ResponseModel model) {
        hideLoadingBar();
        // A failed request falls back to the general failure string, unlike the incorrect-login
        // fallback in onBindResult.
        showCustomNegativeDialog(this, StringUtils.isNotEmpty(model.getResponseMsg()) ? model.getResponseMsg() : getString(R.string.xjb_login_failure), false);
    }

    final void finishBind() {
        // Returns the intent this screen was started with, third-party info included, as the
        // result data.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    public void hideKeyboard() {
        XjbCheckPasswordActivity.hideKeyboard(this);
    }
}
