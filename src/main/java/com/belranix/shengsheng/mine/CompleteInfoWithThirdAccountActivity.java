/*
 * Reuses CompleteInfoActivity's form, photo picking and upload chain for a first sign-in with a
 * third-party account. initViews builds the third layout and fills it from ThirdUserInfo. The
 * nickname is checked for availability on open and after every edit. Complete asks the user to
 * confirm the sex, and registration goes to thirdRegUrl with the third-party ids instead of phone
 * and password. Binding an existing account opens BindTaquAccountActivity, and an OK result from
 * it closes this screen with OK too.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.model.ThirdUserInfo;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.HashMap;

/**
 * First sign-in with a QQ, Weibo or WeChat account (intent_third_info): the user confirms the
 * nickname, sex and avatar taken from that account and a new account is made, or binds an
 * existing account instead.
 */
public class CompleteInfoWithThirdAccountActivity extends CompleteInfoActivity implements TextWatcher {

    /**
     * Kept apart from the base class' photo request code (1) so onActivityResult can pass other
     * results to super.
     */
    private static final int BIND_REQUEST = 2;

    private RadioButton femaleButton;
    TextView limitPromptText;
    private TextView bindAccountText;

    private ThirdUserInfo thirdUserInfo;

    @Override
    void initViews() {
        initForm(R.layout.activity_complete_info_third);
        thirdUserInfo = (ThirdUserInfo) getIntent().getSerializableExtra("intent_third_info");
        // A missing extra is replaced by an empty ThirdUserInfo so the getters below can be
        // called.
        if (thirdUserInfo == null) {
            thirdUserInfo = new ThirdUserInfo();
        }
        femaleButton = (RadioButton) findViewById(R.id.rbFemale);
        limitPromptText = (TextView) findViewById(R.id.tvLimitPrompt);
        bindAccountText = (TextView) findViewById(R.id.tvBindAccount);
        bindAccountText.setOnClickListener(this);

        // An empty avatar keeps whatever the layout shows. The base default avatarUrl is never set
        // on this path.
        if (StringUtils.isNotEmpty(thirdUserInfo.getAvatar())) {
            avatarView.setImageFromUrl(thirdUserInfo.getAvatar());
        }
        nicknameEdit.setText(thirdUserInfo.getNickname());
        // Only sex_type 2 selects female. Any other value, 0 included, selects male.
        if (thirdUserInfo.getSex_type() == 2) {
            femaleButton.setChecked(true);
        } else {
            maleButton.setChecked(true);
        }
        // Added after setText, so the prefilled nickname does not fire afterTextChanged.
        // checkNickname is called once explicitly instead.
        nicknameEdit.addTextChangedListener(this);
        checkNickname();
    }

    /**
     * 检查昵称是否已存在
     */
    private void checkNickname() {
        // An empty nickname sends no request. The answer is handled by
        // ThirdAccountNicknameCheckCallback.
        String nickname = nicknameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nickname", nickname);
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.isExistNicknameUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new ThirdAccountNicknameCheckCallback(this));
    }

    @Override
    protected void onClickReal(View v) {
        // The complete button is handled here before super, so the base password checks never run.
        // Only an empty nickname is refused before the sex confirmation dialog.
        if (v.equals(completeButton)) {
            if (StringUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
                makeToast("昵称不能为空");
                nicknameEdit.requestFocus();
                return;
            }
            // With male checked the question ends in "男生吗？", otherwise in "女生吗？". "再想想" and "确定"
            // get separate listeners.
            showCustomDialog(this, "性别确认后将不能修改，确定是" + (maleButton.isChecked() ? "男" : "女") + "生吗？", "再想想", new ThirdAccountCloseListener(this), "确定", new ThirdAccountConfirmListener(this));
        } else if (v.equals(bindAccountText)) {
            Intent intent = new Intent(this, BindTaquAccountActivity.class);
            // Passes the same third-party info on, so binding uses the ids gathered here.
            intent.putExtra("intent_third_info", thirdUserInfo);
            startActivityForResult(intent, BIND_REQUEST);
        } else {
            // Other views, such as the avatar, fall through to the base handling that opens the
            // photo picker.
            super.onClickReal(v);
        }
    }

    /**
     * Makes the new account for the third-party one, with the form's nickname, sex and avatar.
     */
    @Override
    UploadCallback newUploadCallback() {
        return new ThirdAccountUploadCallback(this);
    }

    @Override
    void submitRegistration(String avatarJson) {
        // submitProfile's no-photo path calls this, so it reaches the third-account registration
        // rather than the phone one.
        registerThirdAccount(avatarJson);
    }

    void registerThirdAccount(String avatarJson) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The ticket comes from AccountPrefs. open_id and union_id are sent as "" when empty
        // rather than left out.
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("type", thirdUserInfo.getAccount_type());
        params.put("open_id", StringUtils.isNotEmpty(thirdUserInfo.getOpen_id()) ? thirdUserInfo.getOpen_id() : "");
        params.put("union_id", StringUtils.isNotEmpty(thirdUserInfo.getUnion_id()) ? thirdUserInfo.getUnion_id() : "");
        // The avatar falls back to the third-party avatar url or "". The base default url is not
        // used.
        sendProfile(ApiUrls.AccountUrls.thirdRegUrl, params, avatarJson,
                StringUtils.isNotEmpty(thirdUserInfo.getAvatar()) ? thirdUserInfo.getAvatar() : "", new ThirdAccountRegisterCallback(this));
    }

    @Override
    void confirmGiveUp() {
        showCustomDialog(this, "资料还没完善，确定放弃登录？", "放弃", new ThirdAccountGiveUpListener(this), "继续", new ThirdAccountDismissListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // a new nickname is checked again; the button waits for that answer
        completeButton.setEnabled(true);
        // Any earlier availability prompt is hidden until the new answer arrives.
        limitPromptText.setVisibility(View.GONE);
        // Runs on every edit, so each keystroke sends its own request. An emptied field sends
        // nothing.
        checkNickname();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK from the bind screen closes this one. Other codes and results go to super,
        // which handles only the photo request.
        if (requestCode == BIND_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
