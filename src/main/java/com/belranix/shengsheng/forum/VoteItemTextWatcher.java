/*
 * Text watcher for one vote option. VoteTextWatcher does the watching, and this subclass sends the
 * dot drawing to ForumCreateVoteActivity.setDotImage.
 */
package com.belranix.shengsheng.forum;

import android.widget.ImageView;

import com.belranix.shengsheng.forum.adapter.VoteTextWatcher;
import com.belranix.shengsheng.forum.model.ForumVoteItemInfo;

/**
 * Keeps the option's name in step with its input and colours its dot through the activity.
 */
class VoteItemTextWatcher extends VoteTextWatcher {

    final ForumCreateVoteActivity activity;

    VoteItemTextWatcher(ForumCreateVoteActivity activity, ForumVoteItemInfo itemInfo, ImageView dot) {
        // The base gets null as its first argument; the activity is kept here instead.
        super(null, itemInfo, dot);
        this.activity = activity;
    }

    @Override
    protected void setDot(ImageView dot, String text) {
        activity.setDotImage(dot, text);
    }
}
