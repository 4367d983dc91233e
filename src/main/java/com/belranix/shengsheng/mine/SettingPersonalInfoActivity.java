/*
 * Edits one profile field chosen by intent_setting_type. onCreate builds one radio button per
 * option, checks the one equal to the stored value and sets the secret box from the model. The
 * save button writes the choice into personalInfo and sends it: sex through AccountApi.updateSex,
 * the other fields as a POST to setAccountInfoByUserUrl. On save, the checked button id indexes
 * the values array built in onCreate, so the ids and the array must stay in step.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.mine.account.AccountApi;
import com.belranix.shengsheng.mine.model.PersonalInfo;

import java.util.HashMap;

/**
 * Picks one value of the profile (intent_setting_type: sex, marital or sexual) from a list, with
 * "keep it secret", and saves it; the changed PersonalInfo goes back as intent_personal_info.
 */
public class SettingPersonalInfoActivity extends BaseActivity {

    PersonalInfo personalInfo;
    private String settingType;
    private RadioGroup optionGroup;
    private CheckBox secretCheck;
    /**
     * Values sent to the server, parallel to the labels. For sex these are the codes "1" and "2";
     * for the other fields they are the labels themselves.
     */
    private String[] values;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_personal_info);
        showTopLeftButton();
        showTopRightButtonText("保存");

        settingType = getIntent().getStringExtra("intent_setting_type");
        personalInfo = (PersonalInfo) getIntent().getSerializableExtra("intent_personal_info");
        // Without the extra an empty PersonalInfo is used, so no option starts checked.
        if (personalInfo == null) {
            personalInfo = new PersonalInfo();
        }
        optionGroup = (RadioGroup) findViewById(R.id.rgOptions);
        secretCheck = (CheckBox) findViewById(R.id.cbSecret);

        String[] labels;
        String current;
        boolean secret;
        if ("sex".equals(settingType)) {
            setModuleTitle("性别");
            labels = new String[]{"男", "女"};
            values = new String[]{"1", "2"};
            current = personalInfo.getSexType();
            secret = personalInfo.isSexTypeIsSecret();
        } else if ("sexual".equals(settingType)) {
            setModuleTitle("性取向");
            labels = getResources().getStringArray(R.array.mine_sexual_options);
            values = labels;
            current = personalInfo.getSexual();
            secret = personalInfo.isSexualIsSecret();
        } else {
            // Any other or missing type is treated as marital. Rewriting settingType keeps the
            // save method on the same branch.
            settingType = "marital";
            setModuleTitle("情感状态");
            labels = getResources().getStringArray(R.array.mine_marital_options);
            values = labels;
            current = personalInfo.getMaritalStatus();
            secret = personalInfo.isMaritalStatusIsSecret();
        }
        for (int i = 0; i < labels.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 so that the index on save is id - 1. For example, the second sex
            // option gets id 2 and sends values[1] = "2".
            button.setId(i + 1);
            button.setText(labels[i]);
            optionGroup.addView(button);
            // A null current value matches nothing and leaves the group unchecked.
            if (values[i].equals(current)) {
                optionGroup.check(i + 1);
            }
        }
        secretCheck.setChecked(secret);
    }

    @Override
    protected void onClickReal(View v) {
    }

    @Override
    protected void onClickedTopRightButtton(View v) {
        int checked = optionGroup.getCheckedRadioButtonId();
        // RadioGroup reports -1 when nothing is checked, which this bound catches.
        if (checked < 1) {
            makeToast("请选择");
            return;
        }
        String value = values[checked - 1];
        // The server takes the secret flag as "1" or "0", while the model keeps it as a boolean.
        String isSecret = secretCheck.isChecked() ? "1" : "0";
        SettingPersonalInfoCallback callback = new SettingPersonalInfoCallback(this);
        if ("sex".equals(settingType)) {
            // personalInfo is changed before the server replies, and the callback gets this
            // activity holding the new values.
            personalInfo.setSexType(value);
            personalInfo.setSexTypeIsSecret(secretCheck.isChecked());
            new AccountApi().updateSex(value, isSecret, callback);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ticket_id", AccountPrefs.getInstance().getTicketId());
        params.put("is_secret", isSecret);
        if ("sexual".equals(settingType)) {
            personalInfo.setSexual(value);
            personalInfo.setSexualIsSecret(secretCheck.isChecked());
            // Sexual orientation and marital status share one endpoint and differ only in the
            // parameter name.
            params.put("sexual", value);
        } else {
            personalInfo.setMaritalStatus(value);
            personalInfo.setMaritalStatusIsSecret(secretCheck.isChecked());
            params.put("affectivestatus", value);
        }
        RequestBuild requestBuild = new RequestBuild.Builder(ApiUrls.AccountUrls.setAccountInfoByUserUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                .setMethod(HttpMethodEnum.POST)
                .setReadCache(ReadCacheEnum.NEVER_READ_CACHE)
                .setParams(params).build();
        RequestSender2.send(requestBuild, callback);
    }
}
