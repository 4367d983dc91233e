/*
 * Passes text edits to ForumCreateTalkActivity by calling updateSubmitButton after each change.
 * The other two callbacks are left empty.
 */
package com.belranix.shengsheng.forum;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the submit button whenever the talk content changes.
 */
class ContentTextWatcher implements TextWatcher {

    final ForumCreateTalkActivity activity;

    ContentTextWatcher(ForumCreateTalkActivity activity) {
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
        // This runs after every edit, including deletions and pastes, so the check sees the text
        // as it stands once the change is done.
        activity.updateSubmitButton();
    }
}
