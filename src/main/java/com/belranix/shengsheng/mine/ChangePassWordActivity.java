/*
 * Lets a logged-in user change the password. onCreate binds the three fields and the commit
 * button. A click on the button runs validateInputs, and only when every check passes are both
 * passwords encrypted and sent through AccountApi.updatePassword. The answer goes to a
 * ChangePasswordCallback that holds this activity.
 */
package com.belranix.shengsheng.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.mine.account.AccountApi;

import cn.evterix.lib.utils.StringUtils;

/**
 * 修改密码: the old password, the new one twice.
 */
public class ChangePassWordActivity extends BaseActivity {

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button commitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setModuleTitle("修改密码");
        showTopLeftButton();
        oldPasswordEdit = (EditText) findViewById(R.id.editOldPassword);
        newPasswordEdit = (EditText) findViewById(R.id.editNewPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.editConfirmNewPassword);
        commitButton = (Button) findViewById(R.id.btnCommit);
        // The activity itself is the button's click listener, and the click is dispatched to
        // onClickReal below.
        commitButton.setOnClickListener(this);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: empty old, empty new,
     * empty confirm, new length outside 6..18, then mismatch. For example, a new password "abc12"
     * (5 chars) stops at the length check and clears the field.
     */
    private boolean validateInputs() {
        boolean result = false;
        String newPassword = newPasswordEdit.getText().toString();
        if (StringUtils.isEmpty(oldPasswordEdit.getText().toString())) {
            makeToast("原密码不能为空");
            oldPasswordEdit.requestFocus();
        } else if (StringUtils.isEmpty(newPassword)) {
            makeToast("密码不能为空");
            newPasswordEdit.requestFocus();
        } else if (StringUtils.isEmpty(confirmPasswordEdit.getText().toString())) {
            makeToast("确定密码不能为空");
            confirmPasswordEdit.requestFocus();
        } else if (newPassword.length() < 6 || newPassword.length() > 18) {
            makeToast("新密码长度应为 6~18 位，请重试");
            newPasswordEdit.setText("");
            newPasswordEdit.requestFocus();
        } else if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
            makeToast("两次输入密码不一致，请重试");
            // On a mismatch both new fields are cleared so the user types them again together. The
            // old password is kept.
            newPasswordEdit.setText("");
            confirmPasswordEdit.setText("");
            newPasswordEdit.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onClickReal(View v) {
        // The button is tested first, so validation and its toasts run only for the commit button.
        if (v.equals(commitButton) && validateInputs()) {
            // The text is read again after validation and each value goes through
            // StringUtils.encryptPassword. The old password has no length check, only the
            // non-empty check.
            AccountApi.updatePassword(StringUtils.encryptPassword(oldPasswordEdit.getText().toString()),
                    StringUtils.encryptPassword(newPasswordEdit.getText().toString()), new ChangePasswordCallback(this));
        }
    }
}
