/*
 * Switches the password field's display as the checkbox changes: checked applies
 * PasswordTransformationMethod, unchecked HideReturnsTransformationMethod.
 */
package com.belranix.shengsheng.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class XjbCheckPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final XjbCheckPasswordActivity activity;

    XjbCheckPasswordToggleListener(XjbCheckPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Moves the cursor to the end of the text, e.g. index 8 for an 8-character password, so
        // typing continues after the last character once the display mode changes.
        activity.passwordInput.setSelection(activity.passwordInput.getText().toString().length());
    }
}
