/*
 * Shows the rule hint text only while the watched input is empty.
 */
package com.belranix.shengsheng.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PlaceholderTextWatcher implements TextWatcher {

    final ForumCreateActivity activity;

    PlaceholderTextWatcher(ForumCreateActivity forumCreateActivity) {
        this.activity = forumCreateActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so typing the first character hides the hint and deleting the last
        // one shows it again.
        this.activity.readRuleText.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

}
