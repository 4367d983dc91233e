/*
 * Screen where the user types an SMS code sent to a phone number taken from the intent, and
 * submits it to one of three account endpoints chosen by the intent's code type. Type 1 posts to
 * the reg-code check, type 2 to the related-mobile endpoint with the ticket, and type 3 to the
 * change-mobile endpoint with the ticket. Resending likewise splits: type 3 goes through the
 * modify-mobile endpoint with the password, and every other type goes through the shared account
 * API. A resend countdown keeps the resend button disabled until it ends, and an OK result from
 * the complete-info screen is passed up before this screen closes.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.belranix.shengsheng.mine.account.AccountApi;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;

import java.util.HashMap;

import cn.evterix.lib.utils.StringUtils;

public class VerifyCodeActivity extends BaseActivity implements TextWatcher {

    private TextView tipText;
    private EditText codeInput;
    private Button commitButton;
    private Button getCodeButton;

    /**
     * Picks the submit and resend endpoints. Values 1, 2 and 3 are handled, any other value makes
     * a submit do nothing, and it falls back to 1 when the intent has no value.
     */
    private int codeType;
    /**
     * Seconds for the first countdown, read from the intent in onCreate with 60 as the fallback.
     */
    private int remainTime = 60;
    /**
     * Request code for the complete-info screen, so that onActivityResult can recognise its
     * result.
     */
    private final int resultRequestCode = 100;
    /**
     * Password taken from the intent; it is sent, unchanged, only when a type 3 code is resent.
     */
    private String password;
    /**
     * Number the code was sent to; it appears in the prompt and is the mobile parameter of every
     * request.
     */
    String phoneNum;
    AccountPrefs accountSession;

    /**
     * Whole seconds left on the running countdown, rewritten on every tick.
     */
    int remainSeconds;
    /**
     * At most one timer runs at a time, because startCountDown cancels any previous timer before
     * replacing it.
     */
    private ResendCountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);
        setSwipeEnable(false);
        showTopLeftButton();
        setModuleTitle("验证");
        // The extras must be read before initViews, which puts phoneNum into the prompt, and
        // startCountDown needs getCodeButton, which initViews sets.
        codeType = this.getIntent().getIntExtra("intent_code_type", 1);
        password = this.getIntent().getStringExtra("intent_pwd");
        remainTime = this.getIntent().getIntExtra("intent_remain_time", 60);
        phoneNum = this.getIntent().getStringExtra("intent_phone_num");
        accountSession = AccountPrefs.getInstance();
        initViews();
        startCountDown(remainTime);
    }

    private void initViews() {
        tipText = (TextView) findViewById(R.id.tvPromptMs);
        codeInput = (EditText) findViewById(R.id.etVerifyCode);
        getCodeButton = (Button) findViewById(R.id.btnGetVerify);
        commitButton = (Button) findViewById(R.id.btnCommit);
        // Typing in the code box switches the commit button on and off through afterTextChanged.
        codeInput.addTextChangedListener(this);
        getCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        tipText.setText("我们已发送验证码短信到这个号码" + phoneNum);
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
        // Stops the timer so its callbacks no longer write to this screen's button after it is
        // destroyed.
        cancelCountDown();
    }

    @Override
    protected void onClickReal(View v) {
        // A resend first restarts a full 60-second countdown, so the button is disabled before the
        // new code is even requested.
        if (v.equals(getCodeButton)) {
            startCountDown(60);
            sendVerifyCode();
        } else if (v.equals(commitButton)) {
            // Any code type other than 1, 2 or 3 sends no request at all.
            switch (codeType) {
                case 1:
                    verifyCodeForNewMobile();
                    break;
                case 2:
                    verifyCodeForSetPhone();
                    break;
                case 3:
                    verifyCodeForPasswordReset();
                    break;
            }
        }
    }

    private void startCountDown(int remainTime) {
        // Only the timer's onFinish turns this back on.
        getCodeButton.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Converts seconds to milliseconds with one tick per second. For example, 60 gives a 60000
        // ms timer whose label counts down from about 60.
        countDownTimer = new ResendCountDownTimer(remainTime * 1000, 1000);
        countDownTimer.start();
    }

    private void sendVerifyCode() {
        // Type 3 needs the password and the ticket, so it goes through the modify-mobile request;
        // every other type uses the shared account API and passes the type through.
        if (codeType == 3) {
            sendModifyMobileCode();
        } else {
            AccountApi.sendVerifyCode(phoneNum, codeType, null);
        }
    }

    /**
     * 请求发送修改手机号的验证码
     */
    private void sendModifyMobileCode() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("password", password);
            params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            params.put("mobile", phoneNum);
            RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.sendModifyMobileCodeUrl,
                    EnumContainer.EnumSecureModule.ACCOUNT)
                    .setMethod(HttpMethodEnum.POST)
                    .setParams(params).build();
            // Uses the ticket-carrying sender. An exception while building or sending is only
            // printed, so the user sees no error.
            RequestSender2.sendWithTicket(requestBuild, new VerifyCodeCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle of the last type 2 submit, kept so that a repeat tap can cancel it while it is still
     * running.
     */
    private com.loopj.android.http.RequestHandle commitRequest;

    /**
     * 关联手机号的请求
     */
    private void verifyCodeForSetPhone() {
        // 取消上一次未完成的请求
        if (commitRequest != null && !commitRequest.isFinished()) {
            commitRequest.cancel(true);
        }
        String mobile = phoneNum;
        // A null or blank number is sent as an empty string, so the mobile parameter always has a
        // value.
        if (!StringUtils.isNotBlank(mobile)) {
            mobile = "";
        }

        java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("verify", codeInput.getText().toString());
        params.put("ticket_id", accountSession.getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.relatedMobileUrl,
                EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params).build();
        // Sent through the plain sender; the ticket travels in the params instead.
        commitRequest = RequestSender2.send(requestBuild, new VerifyCodeBindCallback(this));
    }

    /**
     * Handle of the last type 3 submit, which posts to the change-mobile endpoint.
     */
    private com.loopj.android.http.RequestHandle passwordResetRequest;

    /**
     * 发送请求，将当前用户账号的手机号修改为用户输入的手机号
     */
    private void verifyCodeForPasswordReset() {
        // 取消上一次未完成的请求
        if (passwordResetRequest != null && !passwordResetRequest.isFinished()) {
            // Cancelling the unfinished request first keeps two change requests from running at
            // once.
            passwordResetRequest.cancel(true);
        }
        String mobile = phoneNum;
        if (!StringUtils.isNotBlank(mobile)) {
            mobile = "";
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("verify", codeInput.getText().toString());
        params.put("ticket_id", accountSession.getTicketId());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.changeMobileUrl,
                EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params).build();
        // The reply goes to the change-phone callback, which holds this activity.
        passwordResetRequest = RequestSender2.send(requestBuild, new VerifyCodeChangePhoneCallback(this));
    }

    /**
     * Handle of the last type 1 submit, kept so that a repeat tap can cancel it.
     */
    private com.loopj.android.http.RequestHandle newMobileRequest;

    /**
     * 验证验证码是否正确
     */
    private void verifyCodeForNewMobile() {
        if (newMobileRequest != null && !newMobileRequest.isFinished()) {
            newMobileRequest.cancel(true);
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
        // Unlike types 2 and 3, the number is sent without replacing a blank value, and no ticket
        // is added.
        params.put("mobile", phoneNum);
        params.put("verify", codeInput.getText().toString());
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.checkRegCodeUrl,
                EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setParams(params).build();
        newMobileRequest = RequestSender2.send(requestBuild, new VerifyCodeAccountCallback(this));
    }

    /**
     * 根据手机号的绑定和验证状态弹出登录或注册新号的提示，未绑定时进入完善信息页
     *
     * @param info XjbAccountInfo
     */
    void handleAccountInfo(final XjbAccountInfo info) {
        // Each flag counts as true only when it equals 1; 0 or any other value counts as false.
        final boolean isBind = info.getIs_bind_mobile() == 1;
        final boolean isRegistered = info.getIs_check_mobile() == 1;

        // Three outcomes. Bound and checked shows a login prompt whose confirm button carries the
        // info. Bound but not checked offers "register new", which uses the retry listener, or
        // "log in directly", which uses the bind-result listener with the info. Not bound opens
        // the complete-info screen.
        if (isBind) {
            if (isRegistered) {
                showCustomDialog(this, "该手机号码已经注册，是否直接登录星果？", "登录账号",
                        new VerifyCodeBindConfirmListener(this, info), "取消",
                        new VerifyCodeCancelListener(this));
            } else {
                showCustomDialog(this, "该手机号码已经注册，您可以注册新号，或者直接用它直接登录", "注册新号",
                        new VerifyCodeRetryListener(this), "直接登录",
                        new VerifyCodeBindResultListener(this, info));
            }
        } else {
            goToCompleteInfo();
        }
    }

    /**
     * 跳转到完善账号信息页面
     */
    final void goToCompleteInfo() {
        Intent intent = new Intent(this, CompleteInfoActivity.class);
        intent.putExtra("intent_phone_num", phoneNum);
        // Started for a result under resultRequestCode, so that onActivityResult can close this
        // screen when the complete-info screen ends.
        startActivityForResult(intent, resultRequestCode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Any non-empty input enables commit; the code's length and characters are not checked
        // here.
        if (codeInput.length() > 0) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the top-left button both ask for confirmation instead of leaving at once.
        confirmBackDialog();
    }

    @Override
    protected void onClickedTopLeftButtton(View v) {
        confirmBackDialog();
    }

    private void confirmBackDialog() {
        showCustomDialog(this, "验证码短信可能略有延迟，确定返回并重新开始？", "返回",
                new VerifyCodeExitListener(this),
                "等待", new VerifyCodeDismissListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is passed to the caller before finishing, and a cancel finishes without
        // setting a result. Any other result code keeps this screen open.
        if (requestCode == resultRequestCode) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    /**
     * Inner timer that writes to the outer screen's resend button and remainSeconds, so it has to
     * be cancelled when the screen goes away.
     */
    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setEnabled(true);
            // After the countdown ends, the label drops its seconds suffix and the button can be
            // tapped again.
            getCodeButton.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds: 59999 ms left gives 59, and the label shows the same
            // value.
            remainSeconds = (int) (millisUntilFinished / 1000);
            getCodeButton.setText("重新获取" + "(" + millisUntilFinished / 1000 + ")");
        }
    }

    private void cancelCountDown() {
        // Handles a timer that was never created; an exception from cancel is only printed. The
        // field is left set.
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
