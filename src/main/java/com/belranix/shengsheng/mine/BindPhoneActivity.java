/*
 * Collects a mobile number, confirms it in a dialog, and requests a code of codeType for it. If
 * the verify screen returns RESULT_OK, the result is passed up and this screen closes. If it
 * returns result code 1, the remaining time and number come back and are kept. A later tap on the
 * same number then reopens the verify screen instead of sending another code.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.mine.account.AccountApi;

import cn.evterix.lib.utils.StringUtils;

/**
 * Bind (or change to) a mobile number: the number is confirmed, a code is sent to it, and
 * VerifyCodeActivity checks the code. The extra intent_code_type picks the kind of code (2: bind).
 */
public class BindPhoneActivity extends BaseActivity implements TextWatcher {

    private EditText phoneEdit;
    private Button nextButton;

    private int codeType;
    private final int VERIFY_CODE_REQUEST = 100;

    Handler handler = new Handler();
    private Runnable countdownRunnable = new BindPhoneCountdown(this);
    int remainTime;
    /**
     * Set only when the verify screen returns result code 1. It is compared with the current text,
     * so a changed number always gets a fresh code.
     */
    private String sentPhoneNum;

    private String phoneConfirmMessage = "确认手机号码\n 我们将发送验证码短信到这个号码:\n";
    private String phoneErrorMessage = "手机号码错误\n您输入的是一个无效的手机号码 ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        showTopLeftButton();
        setModuleTitle("绑定手机");
        codeType = getIntent().getIntExtra("intent_code_type", 2);

        phoneEdit = (EditText) findViewById(R.id.etPhoneNum);
        nextButton = (Button) findViewById(R.id.btnNext);
        phoneEdit.addTextChangedListener(this);
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick once the activity ends.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onClickReal(View v) {
        if (v.equals(nextButton)) {
            // a code was sent to this number recently: reopen the verify page with the remaining time
            if (remainTime > 3 && phoneEdit.getText().toString().equals(sentPhoneNum)) {
                gotoVerifyCode(remainTime);
                handler.removeCallbacks(countdownRunnable);
            } else if (StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                showCustomDialog(this, phoneConfirmMessage + phoneEdit.getText().toString(), "好", new BindPhoneConfirmListener(this), "取消", new BindPhoneDismissListener(this));
            } else {
                showCustomNegativeDialog(this, phoneErrorMessage, false);
            }
        }
    }

    /**
     * 发送绑定手机验证码
     */
    final void requestBind() {
        // Reads the field at send time and uses the codeType taken from the intent.
        AccountApi.sendVerifyCode(phoneEdit.getText().toString(), codeType, new BindPhoneResponseHandler(this));
    }

    final void gotoVerifyCode(int remainTime) {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("intent_code_type", codeType);
        intent.putExtra("intent_phone_num", phoneEdit.getText().toString());
        // A value of 0 or 1 leaves the extra out, so the verify screen gets no remaining time from
        // here.
        if (remainTime > 1) {
            intent.putExtra("intent_remain_time", remainTime);
        }
        startActivityForResult(intent, VERIFY_CODE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == VERIFY_CODE_REQUEST) {
            if (resultCode == RESULT_OK) {
                // Passes RESULT_OK on to the starting screen and closes this one.
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 1 && data != null) {
                // A missing extra gives remainTime 0, which fails the greater-than-3 check. The
                // countdown is posted one second later.
                remainTime = data.getIntExtra("remainTime", 0);
                sentPhoneNum = data.getStringExtra("phoneNum");
                handler.postDelayed(countdownRunnable, 1000);
            }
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
        // Next is enabled for any non-empty text; the format is checked on tap.
        nextButton.setEnabled(phoneEdit.length() > 0);
    }
}
