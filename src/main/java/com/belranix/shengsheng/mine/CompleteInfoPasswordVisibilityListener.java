/*
 * Toggles whether CompleteInfoActivity's password field shows plain text, following a compound
 * button's checked state.
 */
package com.belranix.shengsheng.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/**
 * 改变密码控件的可见性
 */
class CompleteInfoPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final CompleteInfoActivity activity;

    CompleteInfoPasswordVisibilityListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Checked shows the characters and unchecked masks them again.
        if (checked) {
            this.activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last character, so typing continues at the end after the
        // switch.
        this.activity.passwordEdit.setSelection(this.activity.passwordEdit.getText().toString().length());
    }
}
