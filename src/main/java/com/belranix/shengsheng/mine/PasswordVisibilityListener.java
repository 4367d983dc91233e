/*
 * Switches the bind-account screen's password field between masked and plain text when a check box
 * changes, then puts the cursor back at the end of the text.
 */
package com.belranix.shengsheng.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final BindTaquAccountActivity activity;

    PasswordVisibilityListener(BindTaquAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means masked: checking applies dot masking, and unchecking shows the plain text.
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Places the cursor after the last character, so typing carries on at the end after the
        // switch.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
    }
}
