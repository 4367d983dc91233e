/*
 * Hides or shows the search box's clear button after every change to its text.
 */
package com.belranix.shengsheng.pub;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the search box only while it holds text.
 */
final class KeywordTextWatcher implements TextWatcher {
    final XjbSearchActivity activity;

    KeywordTextWatcher(XjbSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden button takes no room. This runs after every
        // change, including text set from code, so clearing the box from code also hides the
        // button.
        activity.clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
