/*
 * Toggles the login screen's registration controls on whether phoneEdit holds any text; only
 * onTextChanged acts, and it reads phoneEdit rather than the passed text.
 */
package com.belranix.shengsheng.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class XjbLoginInputWatcher implements TextWatcher {
    final XjbLoginActivity activity;

    XjbLoginInputWatcher(XjbLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty input shows the third-party login layout, the register button and the protocol
        // layout, hides registerThirdLoginLayout and enables the button.
        if (activity.phoneEdit.length() > 0) {
            activity.thirdLoginLayout.setVisibility(View.VISIBLE);
            activity.registerButton.setVisibility(View.VISIBLE);
            activity.protocolLayout.setVisibility(View.VISIBLE);

            activity.registerThirdLoginLayout.setVisibility(View.GONE);

            activity.registerButton.setEnabled(true);
        } else {
            // Clearing the field disables and hides the register button, hides the protocol layout
            // and shows registerThirdLoginLayout; thirdLoginLayout keeps its current visibility.
            activity.registerButton.setEnabled(false);

            activity.registerThirdLoginLayout.setVisibility(View.VISIBLE);
            activity.registerButton.setVisibility(View.GONE);
            activity.protocolLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
