/*
 * Text watcher for the vote title of ForumCreateVoteActivity. All three callbacks do nothing, so
 * attaching it has no effect on the text or the page.
 */
package com.belranix.shengsheng.forum;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the vote title. The title is only checked when publishing (checkAndPublish), so typing
 * changes nothing on the page.
 */
class VoteTitleTextWatcher implements TextWatcher {

    final ForumCreateVoteActivity activity;

    VoteTitleTextWatcher(ForumCreateVoteActivity activity) {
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
    }
}
