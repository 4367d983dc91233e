package com.belranix.shengsheng.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.belranix.shengsheng.forum.model.ForumVoteItemInfo;

/**
 * Keeps the option's name in step with its input and colours its dot.
 */
class VoteItemTextWatcher implements TextWatcher {

    final ForumCreateVoteActivity activity;
    final ForumVoteItemInfo itemInfo;
    final ImageView dot;

    VoteItemTextWatcher(ForumCreateVoteActivity activity, ForumVoteItemInfo itemInfo, ImageView dot) {
        this.activity = activity;
        this.itemInfo = itemInfo;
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
        itemInfo.setName(s.toString());
        activity.setDotImage(dot, s.toString());
    }
}
