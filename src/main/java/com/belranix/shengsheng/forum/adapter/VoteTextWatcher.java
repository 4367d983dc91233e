/*
 * Text watcher for one vote option's input. After every change it writes the full text into the
 * ForumVoteItemInfo and updates the dot view; the two earlier callbacks are left empty.
 */
package com.belranix.shengsheng.forum.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.belranix.shengsheng.forum.model.ForumVoteItemInfo;

/**
 * Keeps the option's name in step with its input and colours its dot. The create-vote screen's
 * watcher extends this one and only colours the dot its own way.
 */
public class VoteTextWatcher implements TextWatcher {

    final VoteItemAdapter adapter;
    final ForumVoteItemInfo voteItemInfo;
    final ImageView dot;

    /**
     * adapter may be null in a subclass that overrides setDot.
     */
    protected VoteTextWatcher(VoteItemAdapter adapter, ForumVoteItemInfo voteItemInfo, ImageView dot) {
        this.adapter = adapter;
        this.voteItemInfo = voteItemInfo;
        this.dot = dot;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The name is replaced with the whole current text on each edit, so an emptied input
        // leaves an empty name.
        voteItemInfo.setName(s.toString());
        setDot(dot, s.toString());
    }

    protected void setDot(ImageView dot, String text) {
        adapter.setDotState(dot, text);
    }
}
