/*
 * First step of changing the account's phone number. The user enters the login password and a new
 * number, and submit asks the server to send a modify-mobile code, using the encoded password, the
 * stored ticket and that number. goToVerifyCode then opens the code screen as type 3 and passes
 * the same number and encoded password, so that screen can resend without asking again. An OK
 * result from that screen is passed to this screen's caller, and this screen closes.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import java.util.HashMap;

import cn.evterix.lib.utils.StringUtils;

public class VerifyPwdActivity extends BaseActivity implements TextWatcher {
	
	private EditText passwordInput;
    private EditText phoneInput;
    private Button submitButton;
	private TextView forgetPasswordText;
    /**
     * onActivityResult's parameter hides this field, which is why that method reads it as
     * this.requestCode.
     */
    private final int requestCode = 100;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_pwd);
		showTopLeftButton();
		setModuleTitle("更换手机号");
		initViews();
	}

    private void initViews() {
        passwordInput = (EditText) findViewById(R.id.etpwd);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        submitButton = (Button) findViewById(R.id.btnverify);
		forgetPasswordText = (TextView) findViewById(R.id.tvForgetPassword);
        forgetPasswordText.setOnClickListener(this);
        passwordInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        submitButton.setOnClickListener(this);
    }

    private void sendModifyMobileCode() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Only the encoded form of the password is sent; the raw text stays in the field.
            params.put("password", StringUtils.encodePassword(passwordInput.getText().toString()));
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("mobile", phoneInput.getText().toString());
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.sendModifyMobileCodeUrl,
                    EnumContainer.EnumSecureModule.ACCOUNT)
                    .setMethod(HttpMethodEnum.POST)
                    .setParams(params).build();
            RequestSender2.sendWithTicket(requestBuild, new VerifyPwdRequestCallback(this));
        } catch (Exception e) {
            // Only exceptions thrown while building or sending end up here; server replies go to
            // the request callback.
            makeToast("绑定星果账号失败，请检查网络后再试");
            e.printStackTrace();
        }
    }

	final void goToVerifyCode() {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("intent_phone_num", phoneInput.getText().toString());
        // Type 3 makes the code screen resend through the modify-mobile request and submit to the
        // change-mobile endpoint.
        intent.putExtra("intent_code_type", 3);
        // Encoded again from the field, so it matches what sendModifyMobileCode sent as long as
        // the field has not changed in between.
        intent.putExtra("intent_pwd", StringUtils.encodePassword(passwordInput.getText().toString()));
        startActivityForResult(intent, requestCode);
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
	}

	@Override
	protected void onClickReal(View v) {
        if (v.equals(submitButton)) {
            sendModifyMobileCode();
        } else if (v.equals(forgetPasswordText)) {
            // Forgot password opens the retrieval screen without waiting for a result.
            startActivity(new Intent(this, RetrievePasswordActivity.class));
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
        // Only lengths are checked. For example, a 5-character password or a 10-character phone
        // keeps submit disabled, while 6 to 18 password characters with exactly 11 phone
        // characters enable it.
        if (passwordInput.length() >= 6 && passwordInput.length() <= 18 && phoneInput.length() == 11) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves this screen open, so the user can try again.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
