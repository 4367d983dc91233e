/*
 * Resets a forgotten password from a phone number, an SMS code and a new password. Every text
 * change re-evaluates both buttons. Sending a code starts a 60-second CodeCountDownTimer that
 * shows the seconds on the button and keeps canSendCode false until onFinish. Both network
 * requests keep their RequestHandle, so a repeated tap cancels the unfinished earlier call, and
 * the timer is cancelled in onDestroy.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.loopj.android.http.RequestHandle;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.mine.account.AccountApi;

import cn.evterix.lib.utils.StringUtils;

public class RetrievePasswordActivity extends BaseActivity implements TextWatcher {

    Button sendCodeButton;
    EditText phoneEdit;
    private EditText verifyCodeEdit;
    private CheckBox passwordVisibleBox;
    EditText newPasswordEdit;
    private Button resetButton;

    private final int LOGIN_REQUEST = 1;
    /**
     * While false, updateButtonStates leaves the send button alone so typing cannot overwrite the
     * countdown text.
     */
    boolean canSendCode = true;
    private CodeCountDownTimer countDownTimer;
    private RequestHandle sendCodeRequest;
    private RequestHandle resetRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);

        setModuleTitle("忘记密码");
        showTopLeftButton();

        initViews();
    }

    private void initViews() {
        sendCodeButton = (Button)findViewById(R.id.btnGetVerifyCode);
        phoneEdit = (EditText)findViewById(R.id.etTelNum);
        verifyCodeEdit = (EditText)findViewById(R.id.etVerifyCode);
        passwordVisibleBox = (CheckBox)findViewById(R.id.cbPassWordvisible);
        newPasswordEdit = (EditText)findViewById(R.id.etnewPassword);
        resetButton = (Button)findViewById(R.id.btnReset);

        sendCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        phoneEdit.addTextChangedListener(this);
        verifyCodeEdit.addTextChangedListener(this);
        newPasswordEdit.addTextChangedListener(this);

        passwordVisibleBox.setOnCheckedChangeListener(new PasswordVisibilityToggle(this));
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
        cancelCountDown();
    }

    /**
     * A failure to cancel is only printed, so destruction continues.
     */
    final void cancelCountDown() {
        try {
            if(countDownTimer!=null)
                countDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonStates();
    }

    private void updateButtonStates() {
        int phoneLength = phoneEdit.length();
        int codeLength = verifyCodeEdit.length();
        int passwordLength = newPasswordEdit.length();

        if(canSendCode) {
            // Example: 11 characters enable sending, while 10 or 12 keep it disabled, and the
            // label is reset each time.
            if(phoneLength == 11) {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
            }
            else {
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText("获取验证码");
            }
        }
        // All three must hold: a phone of 11, a code of 6, and a password of at least 6
        // characters; with 11/6/5 the button stays off. The 18-character upper limit is checked
        // only on click.
        if(phoneLength==11 && codeLength==6 && passwordLength>=6) {
            resetButton.setEnabled(true);
        }
        else
            resetButton.setEnabled(false);
    }

    private void requestSmsCode() {
        if(sendCodeRequest!=null && ! sendCodeRequest.isFinished())
            sendCodeRequest.cancel(true);
        // Type 0 is sent here, unlike the registration screen's 1.
        sendCodeRequest = AccountApi.sendVerifyCode(phoneEdit.getText().toString(), 0, new GetVerifyCodeCallback(this));
    }

    private void submitNewPassword() {
        if(resetRequest!=null && ! resetRequest.isFinished())
            resetRequest.cancel(true);
        // Phone and code go as typed, while the password passes through
        // StringUtils.encryptPassword first.
        resetRequest = AccountApi.resetPassword(phoneEdit.getText().toString(), verifyCodeEdit.getText().toString(), StringUtils.encryptPassword(newPasswordEdit.getText().toString()), new ResetPasswordCallback(this));
    }

    @Override
    protected void onClickReal(View v) {
        if(v.equals(sendCodeButton)) {
            // The button is disabled at once, and the timer is created once and restarted on later
            // taps.
            sendCodeButton.setEnabled(false);
            if(countDownTimer == null)
                countDownTimer = new CodeCountDownTimer(60000, 1000);
            countDownTimer.start();
            requestSmsCode();
            canSendCode = false;
        }
        else if(v.equals(resetButton)) {
            if(newPasswordEdit.getText().toString().length()>18) {
                makeToast("密码不能超过18位");
            } else {
                submitNewPassword();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LOGIN_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Finishes passing LOGIN_REQUEST as the result code together with the original
                    // intent.
                    setResult(LOGIN_REQUEST, getIntent());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the activity's fields: it counts down on the send button and re-arms sending when
     * done.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores sending even if the phone field has since changed; the next text change
            // re-checks its length.
            canSendCode = true;
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 59,400 ms left shows "59", using integer division.
            sendCodeButton.setText("" + millisUntilFinished / 1000);
        }
    }
}
