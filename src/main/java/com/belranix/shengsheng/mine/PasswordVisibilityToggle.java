/*
 * Shows or hides the new-password text on the retrieval screen as a check box changes: checked
 * masks the characters and unchecked shows them in plain text.
 */
package com.belranix.shengsheng.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityToggle implements CompoundButton.OnCheckedChangeListener {
    final RetrievePasswordActivity activity;

    PasswordVisibilityToggle(RetrievePasswordActivity retrievePasswordActivity) {
        this.activity = retrievePasswordActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            this.activity.newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the switch; for the text "abc" the
        // selection is set to 3.
        this.activity.newPasswordEdit.setSelection(this.activity.newPasswordEdit.getText().toString().length());
    }
}
