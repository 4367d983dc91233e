/*
 * Sets an account password tied to the ticket id kept in AccountPrefs. validateInputs checks both
 * fields and only then does submitPassword post the encrypted password. newPassword is assigned
 * inside validateInputs and read by submitPassword, so validation must run first.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.http.HttpMethodEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

public class SetPassWordActivity extends BaseActivity {

    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button commitButton;
    private String newPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        setModuleTitle("设置密码");
        showTopLeftButton();
        initViews();
    }

    private void initViews() {
        newPasswordEdit = (EditText) findViewById(R.id.editNewPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.editConfirmNewPassword);
        commitButton = (Button)findViewById(R.id.btnCommit);

        commitButton.setOnClickListener(this);
    }

    /**
     * Checks run in order, and the first failure shows a toast, clears the offending field where
     * noted, and focuses it. It returns true only when both fields are 6 to 18 characters long and
     * equal. Example: "abc123" with "abc124" passes the length checks but clears both fields as a
     * mismatch.
     */
    private boolean validateInputs() {
        boolean result = false;
        if(StringUtils.isEmpty(newPasswordEdit.getText().toString())) {
            makeToast("密码不能为空");
            newPasswordEdit.requestFocus();
        }
        else if(StringUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
            makeToast("确定密码不能为空");
            confirmPasswordEdit.requestFocus();
        }
        else if(newPasswordEdit.getText().toString().length()<6 || newPasswordEdit.getText().toString().length()>18) {
            makeToast("新密码长度应为 6~18 位，请重试");
            newPasswordEdit.setText("");
            newPasswordEdit.requestFocus();
        }
        else if((confirmPasswordEdit.getText().toString().length()<6 || confirmPasswordEdit.getText().toString().length()>18)) {
            makeToast("新密码长度应为 6~18 位，请重试");
            confirmPasswordEdit.setText("");
            confirmPasswordEdit.requestFocus();
        }
        else {
            newPassword = newPasswordEdit.getText().toString();
            if(!newPassword.equals(confirmPasswordEdit.getText().toString())) {
                makeToast("两次输入密码不一致，请重试");
                newPasswordEdit.setText("");
                confirmPasswordEdit.setText("");
                newPasswordEdit.requestFocus();
            }
            else
                result = true;
        }
        return result;
    }

    private void submitPassword() {
        try {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("password", StringUtils.encryptPassword(newPassword));
            // The ticket id identifies the account on the server; no other account field is sent.
            paramsMap.put("ticket_id", AccountPrefs.getInstance().getTicketId());
            RequestSender2.send(
                    new RequestBuild.Builder(ApiUrls.AccountUrls.setPasswordUrl, EnumContainer.EnumSecureModule.ACCOUNT)
                            .setMethod(HttpMethodEnum.POST)
                            .setParams(paramsMap)
                            .build(), new SetPasswordCallback(this));
        } catch (Exception e) {
            // Any exception while building or sending the request ends in this toast.
            makeToast("设置密码失败，请检查网络后再试");
            e.printStackTrace();
        }
    }


    @Override
    protected void onClickReal(View v) {
        if(v.equals(commitButton)) {
            if(validateInputs())
                submitPassword();
        }
    }
}
