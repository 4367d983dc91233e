package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.model.ThirdUserInfo;
import com.belranix.shengsheng.pub.PhotoUploader;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * First sign-in with a QQ, Weibo or WeChat account (intent_third_info): the user confirms the
 * nickname, sex and avatar taken from that account and a new account is made, or binds an
 * existing account instead.
 */
public class CompleteInfoWithThirdAccountActivity extends BaseActivity implements TextWatcher {

    private static final int PHOTO_REQUEST = 1;
    private static final int BIND_REQUEST = 2;

    private AvatarDraweeView avatarView;
    private EditText nicknameEdit;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    Button completeButton;
    TextView limitPromptText;
    private TextView bindAccountText;

    private ThirdUserInfo thirdUserInfo;
    private String localAvatarPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info_third);
        setSwipeEnable(false);
        showTopLeftButton();
        setModuleTitle("完善资料");
        thirdUserInfo = (ThirdUserInfo) getIntent().getSerializableExtra("intent_third_info");
        if (thirdUserInfo == null) {
            thirdUserInfo = new ThirdUserInfo();
        }

        avatarView = (AvatarDraweeView) findViewById(R.id.avatar_img);
        nicknameEdit = (EditText) findViewById(R.id.etNickname);
        maleButton = (RadioButton) findViewById(R.id.rbMale);
        femaleButton = (RadioButton) findViewById(R.id.rbFemale);
        completeButton = (Button) findViewById(R.id.btnComplete);
        limitPromptText = (TextView) findViewById(R.id.tvLimitPrompt);
        bindAccountText = (TextView) findViewById(R.id.tvBindAccount);

        avatarView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        bindAccountText.setOnClickListener(this);

        if (StringUtils.isNotEmpty(thirdUserInfo.getAvatar())) {
            avatarView.setImageFromUrl(thirdUserInfo.getAvatar());
        }
        nicknameEdit.setText(thirdUserInfo.getNickname());
        if (thirdUserInfo.getSex_type() == 2) {
            femaleButton.setChecked(true);
        } else {
            maleButton.setChecked(true);
        }
        nicknameEdit.addTextChangedListener(this);
        checkNickname();
    }

    /**
     * 检查昵称是否已存在
     */
    private void checkNickname() {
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
        if (v.equals(avatarView)) {
            Intent intent = new Intent(this, PhotoGridSingleActivity.class);
            intent.putExtra("intent_select_photo_limit", 1);
            intent.putStringArrayListExtra("intent_photo_path_list", new ArrayList<String>());
            startActivityForResult(intent, PHOTO_REQUEST);
        } else if (v.equals(completeButton)) {
            if (StringUtils.isEmpty(nicknameEdit.getText().toString().trim())) {
                makeToast("昵称不能为空");
                nicknameEdit.requestFocus();
                return;
            }
            showCustomDialog(this, "性别确认后将不能修改，确定是" + (maleButton.isChecked() ? "男" : "女") + "生吗？", "再想想", new ThirdAccountCloseListener(this), "确定", new ThirdAccountConfirmListener(this));
        } else if (v.equals(bindAccountText)) {
            Intent intent = new Intent(this, BindTaquAccountActivity.class);
            intent.putExtra("intent_third_info", thirdUserInfo);
            startActivityForResult(intent, BIND_REQUEST);
        }
    }

    final void submitProfile() {
        if (StringUtils.isNotEmpty(localAvatarPath)) {
            showProgressDialog();
            PhotoUploader uploader = new PhotoUploader(this);
            uploader.setFilePath(localAvatarPath);
            uploader.setUrl(ApiUrls.ForumUrls.avatarTokenUrl);
            uploader.setCallback(new ThirdAccountUploadCallback(this));
            uploader.upload();
        } else {
            registerThirdAccount("");
        }
    }

    final void registerThirdAccount(String avatarJson) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("type", thirdUserInfo.getAccount_type());
        params.put("open_id", StringUtils.isNotEmpty(thirdUserInfo.getOpen_id()) ? thirdUserInfo.getOpen_id() : "");
        params.put("union_id", StringUtils.isNotEmpty(thirdUserInfo.getUnion_id()) ? thirdUserInfo.getUnion_id() : "");
        params.put("nickname", nicknameEdit.getText().toString().trim());
        params.put("sex_type", maleButton.isChecked() ? "1" : "2");
        if (StringUtils.isNotEmpty(avatarJson)) {
            params.put("avatar_json", avatarJson);
        } else {
            params.put("avatar", StringUtils.isNotEmpty(thirdUserInfo.getAvatar()) ? thirdUserInfo.getAvatar() : "");
        }
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.thirdRegUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, new ThirdAccountRegisterCallback(this));
    }

    public void hideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        confirmGiveUp();
    }

    @Override
    protected void onClickedTopLeftButtton(View v) {
        confirmGiveUp();
    }

    private void confirmGiveUp() {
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
        limitPromptText.setVisibility(View.GONE);
        checkNickname();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("intent_photo_path_list");
            if (paths != null && !paths.isEmpty()) {
                localAvatarPath = paths.get(0);
                avatarView.setImageFromFile(localAvatarPath);
            }
        } else if (requestCode == BIND_REQUEST && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
