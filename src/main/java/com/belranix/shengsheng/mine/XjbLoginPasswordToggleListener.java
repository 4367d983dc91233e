/*
 * Flips passwordEdit between masked and readable text as the checkbox toggles: masking when
 * checked, HideReturnsTransformationMethod when unchecked.
 */
package com.belranix.shengsheng.mine;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class XjbLoginPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final XjbLoginActivity activity;

    XjbLoginPasswordToggleListener(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Puts the cursor back at the end of the text, e.g. position 6 for a 6-character entry, so
        // further typing appends after the mode change.
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().toString().length());
    }
}
