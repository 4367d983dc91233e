/*
 * Collects the profile for a new phone account. onCreate calls the overridable initViews, which
 * builds the shared form through initForm, reads the phone number, shows a default avatar and
 * selects male. A tap on the avatar opens PhotoGridSingleActivity for one photo, and
 * onActivityResult keeps its path. Complete validates, then submitProfile either uploads that
 * photo with the callback from newUploadCallback or calls submitRegistration(""), which passes
 * mobile and password to sendProfile for the shared fields and the POST. The third-account
 * subclass overrides initViews, newUploadCallback, submitRegistration and confirmGiveUp to reuse
 * this flow.
 */
package com.belranix.shengsheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.model.XjbAccountInfo;
import com.belranix.shengsheng.pub.PhotoUploader;
import cn.evterix.lib.utils.ImageUrlUtils;
import com.belranix.shengsheng.widget.fresco.AvatarDraweeView;

import cn.evterix.lib.utils.StringUtils;

import java.util.ArrayList;
import com.belranix.shengsheng.pub.inteface.UploadCallback;

import java.util.HashMap;

/**
 * 完善资料, the last step of registering by phone: avatar, nickname, sex and password for the
 * verified number (intent_phone_num). CompleteInfoWithThirdAccountActivity builds on it.
 */
public class CompleteInfoActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult. The subclass uses 2 for its own request so the two
     * don't collide.
     */
    private static final int PHOTO_REQUEST = 1;

    AvatarDraweeView avatarView;
    EditText nicknameEdit;
    EditText passwordEdit;
    RadioButton maleButton;
    private CheckBox passwordVisibleCheck;
    Button completeButton;

    /**
     * Set only when a photo comes back from the picker. While it is empty, submitProfile skips the
     * upload.
     */
    String localAvatarPath;
    /**
     * Default avatar url, sent as "avatar" when no uploaded avatar json is given.
     */
    String avatarUrl;
    private String phoneNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Which form gets built depends on which initViews runs, so the fields filled in differ
        // between this class and the subclass.
        initViews();
    }

    /**
     * Shows the layout and wires what both profile screens have: avatar, nickname, sex and the
     * complete button.
     */
    final void initForm(int layoutId) {
        setContentView(layoutId);
        setSwipeEnable(false);
        showTopLeftButton();
        setModuleTitle("完善资料");
        avatarView = (AvatarDraweeView) findViewById(R.id.avatar_img);
        nicknameEdit = (EditText) findViewById(R.id.etNickname);
        maleButton = (RadioButton) findViewById(R.id.rbMale);
        completeButton = (Button) findViewById(R.id.btnComplete);
        // Both views route their clicks to this activity, and onClickReal tells them apart.
        avatarView.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    /**
     * The phone form; the third-account screen has its own.
     */
    void initViews() {
        initForm(R.layout.activity_complete_info);
        // Becomes both the "mobile" parameter and the account name in submitRegistration.
        phoneNum = getIntent().getStringExtra("intent_phone_num");
        passwordEdit = (EditText) findViewById(R.id.etPassword);
        passwordVisibleCheck = (CheckBox) findViewById(R.id.cbPassWordvisible);
        maleButton.setOnCheckedChangeListener(new CompleteInfoAvatarToggleListener(this));
        passwordVisibleCheck.setOnCheckedChangeListener(new CompleteInfoPasswordVisibilityListener(this));

        avatarUrl = ImageUrlUtils.toUrl120(ApiUrls.avatarUrlPrimary);
        avatarView.setImageFromUrl(avatarUrl);
        // Checked after the toggle listener is attached, so the listener sees this change when the
        // button started unchecked.
        maleButton.setChecked(true);
    }

    @Override
    protected void onClickReal(View v) {
        if (v.equals(avatarView)) {
            Intent intent = new Intent(this, PhotoGridSingleActivity.class);
            intent.putExtra("intent_select_photo_limit", 1);
            // An empty list means nothing is preselected. The limit of 1 makes the grid return a
            // single photo.
            intent.putStringArrayListExtra("intent_photo_path_list", new ArrayList<String>());
            startActivityForResult(intent, PHOTO_REQUEST);
        } else if (v.equals(completeButton) && validateInputs()) {
            submitProfile();
        }
    }

    /**
     * Uploads the avatar picked from the phone, if any, and then registers.
     */
    final void submitProfile() {
        // Only a locally picked photo is uploaded. Otherwise registration goes ahead at once with
        // no avatar json.
        if (StringUtils.isNotEmpty(localAvatarPath)) {
            showProgressDialog();
            PhotoUploader uploader = new PhotoUploader(this);
            uploader.setFilePath(localAvatarPath);
            uploader.setUrl(ApiUrls.ForumUrls.avatarTokenUrl);
            // Taken from an overridable factory so the subclass can attach its own callback to the
            // same upload.
            uploader.setCallback(newUploadCallback());
            uploader.upload();
        } else {
            // The empty json makes sendProfile send the default avatar url instead.
            submitRegistration("");
        }
    }

    UploadCallback newUploadCallback() {
        return new CompleteInfoUploadCallback(this);
    }

    /**
     * The nickname is trimmed and the password is not. Order: nickname, empty password, length
     * 6..18 (for example, "12345" fails the length check). Unlike the change-password screen,
     * nothing is cleared on failure.
     */
    private boolean validateInputs() {
        String nickname = nicknameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(nickname)) {
            makeToast("昵称不能为空");
            nicknameEdit.requestFocus();
            return false;
        }
        if (StringUtils.isEmpty(password)) {
            makeToast(getString(R.string.account_password_noempty));
            passwordEdit.requestFocus();
            return false;
        }
        if (password.length() < 6 || password.length() > 18) {
            makeToast("密码长度应为 6~18 位，请重试");
            passwordEdit.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * 注册: the phone becomes the account name.
     */
    void submitRegistration(String avatarJson) {
        // The password is encoded once with StringUtils.encodePassword. The same XjbAccountInfo
        // goes both into the params and to the register callback.
        XjbAccountInfo accountInfo = new XjbAccountInfo(phoneNum, StringUtils.encodePassword(passwordEdit.getText().toString()));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        params.put("password", accountInfo.getPassword());
        // avatarUrl here is the default url set in initViews.
        sendProfile(ApiUrls.AccountUrls.regUrl, params, avatarJson, avatarUrl, new CompleteInfoRegisterCallback(this, accountInfo));
    }

    /**
     * Adds the nickname, the sex and the uploaded avatar (else the given avatar url) to params
     * and posts them to url.
     */
    final void sendProfile(String url, HashMap<String, String> params, String avatarJson, String avatar, AsyncResponseHandler callback) {
        params.put("nickname", nicknameEdit.getText().toString().trim());
        // "1" when male is checked and "2" in every other state.
        params.put("sex_type", maleButton.isChecked() ? "1" : "2");
        // An uploaded avatar json wins. The plain avatar url is sent only when the json is empty.
        if (StringUtils.isNotEmpty(avatarJson)) {
            params.put("avatar_json", avatarJson);
        } else {
            params.put("avatar", avatar);
        }
        // Always a POST that never reads the cache, under the ACCOUNT secure module.
        RequestBuild requestBuild = new RequestBuild.Builder(url, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, callback);
    }

    public void hideKeyboard() {
        XjbCheckPasswordActivity.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // Back and the top-left button both go through confirmGiveUp, which the subclass overrides
        // with its own wording.
        confirmGiveUp();
    }

    @Override
    protected void onClickedTopLeftButtton(View v) {
        confirmGiveUp();
    }

    void confirmGiveUp() {
        showCustomDialog(this, "资料还没完善，确定放弃注册？", "放弃", new CompleteInfoGiveUpListener(this), "继续", new CompleteInfoDismissListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Needs the photo request code, RESULT_OK and data. Only the first returned path is used.
        if (requestCode == PHOTO_REQUEST && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("intent_photo_path_list");
            if (paths != null && !paths.isEmpty()) {
                localAvatarPath = paths.get(0);
                // Only a local preview. The upload waits until the form is submitted.
                avatarView.setImageFromFile(localAvatarPath);
            }
        }
    }
}
